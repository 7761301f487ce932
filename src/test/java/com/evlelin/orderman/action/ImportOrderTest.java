/*
 * Builds small Excel agendas in temporary files and feeds them to the trip form's import action.
 * It checks the orders each import stores, undo of the last import, a blank middle row, and a
 * failing row. importedCodes reads every stored order as branch code plus pallets, and the lists
 * are compared across imports. connections counts open database connections before and after a
 * failed import, to show the import releases its own.
 */
package com.evlelin.orderman.action;

import com.evlelin.orderman.Ordine;
import com.evlelin.orderman.TripTestBase;
import com.evlelin.orderman.form.FrmListaViaggi;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.gui.action.INActionImportFromFile;
import com.inceptium.gui.action.event.INActionEvt_ImportFile;
import com.inceptium.io.file.INFile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class ImportOrderTest extends TripTestBase {

    /** An agenda: its date line, a heading, then one row per order {day, cc, time, pallets, note}; null leaves the row empty. */
    private static INFile agenda(String date, String[]... orders) throws Exception {
        // Row 0 holds the date between asterisks and row 1 a heading; order i goes in row i + 2,
        // so a null entry leaves a blank row in place.
        Path path = Files.createTempFile("agenda", ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(path)) {
            Sheet sheet = wb.createSheet("Agenda");
            sheet.createRow(0).createCell(0).setCellValue("AGENDA *" + date + "*");
            sheet.createRow(1).createCell(0).setCellValue("Giorno");
            for (int i = 0; i < orders.length; i++) {
                if (orders[i] == null) {
                    continue;
                }
                Row row = sheet.createRow(i + 2);
                // Day, cc, time, pallets and note go in columns A, B, D, H and O; all other
                // columns stay empty.
                int[] cells = {0, 1, 3, 7, 14};
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(cells[c]).setCellValue(orders[i][c]);
                }
            }
            wb.write(out);
        }
        // The temporary file is removed when the JVM exits.
        path.toFile().deleteOnExit();
        return new INFile(path);
    }

    private static List<String> importedCodes() {
        // Each stored order as its branch code and pallets, in load order.
        return loadAll(Ordine.class, "").stream().map(o -> o.getCodFiliare() + " " + o.getNumeroPallet()).toList();
    }

    @Test
    void importsEveryOrderOfTheAgendaAndUndoesTheLastImport() throws Exception {
        // Imported orders carry the branch code without the T1 type suffix, so the expected codes
        // drop it.
        String north = branch("CC1").replace(" T1", "");
        String south = branch("CC2").replace(" T1", "");
        FrmListaViaggi form = open(FrmListaViaggi.class, "");
        INActionEvt_ImportFile button = event(form.getCard_functions(), "Importa Da File EXCEL");
        INActionImportFromFile importer = (INActionImportFromFile) button.getActionClass().getDeclaredConstructor().newInstance();

        assertEquals(INTASK_STATUS.TASK_END, importer.RunAction(task(""), session, agenda("12/05/2025",
                new String[]{"Lunedi", "CC1", "08:30", "4", "Scarico lato B"},
                new String[]{"Lunedi", "CC2", "14:15", "6", ""})));
        List<String> first = importedCodes();
        Ordine order = loadAll(Ordine.class, "").get(0);
        assertEquals(north + " 4", first.get(0));
        // The order time joins the agenda's date with the row's time in the system zone; the note
        // is stored base64-encoded.
        assertEquals(LocalDateTime.of(2025, 5, 12, 8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), order.getOra());
        assertEquals(b64("Scarico lato B"), order.getOrderNote_64());

        assertEquals(INTASK_STATUS.TASK_END, importer.RunAction(task(""), session, agenda("13/05/2025",
                new String[]{"Martedi", "CC2", "09:00", "1", ""},
                new String[]{"Martedi", "CC1", "10:00", "2", ""})));
        // Undoing the second import must leave exactly the first import's orders, its last row
        // included.
        assertEquals(INTASK_STATUS.TASK_END, run(component(form, "Annulla Ultima Importazione Da File EXCEL"), form, null).getCurrentStatus());
        assertEquals(first, importedCodes(), "undo removes only the last import");
        assertEquals(List.of(north + " 4", south + " 6"), first, "every order row, the last one too");

        assertEquals(INTASK_STATUS.TASK_END, importer.RunAction(task(""), session, agenda("14/05/2025",
                new String[]{"Mercoledi", "CC1", "09:00", "3", ""}, null, new String[]{"Mercoledi", "CC2", "10:00", "5", ""})));
        // Despite the blank middle row, both orders are stored, third and fourth, right after the
        // first import's two.
        assertEquals(List.of(north + " 3", south + " 5"), importedCodes().subList(2, 4), "an empty row in the middle is passed over");

        // Connection count taken before the failing import.
        int connections = connections();
        assertEquals(INTASK_STATUS.TASK_ERROR, importer.RunAction(task(""), session, agenda("15/05/2025",
                new String[]{"Giovedi", "CC1", "09:00", "2", ""}, new String[]{"Giovedi", "CC2", "10:00", "tre", ""})));
        // Polls up to 50 times at 20 ms, about one second, for the count to drop back before
        // comparing.
        for (int i = 0; i < 50 && connections() > connections; i++) {
            Thread.sleep(20);
        }
        assertEquals(connections, connections(), "the import's own connection is closed after a failed row");
        // The four earlier orders plus the first row of the failed agenda, saved before the
        // failure.
        assertEquals(5, importedCodes().size());
        run(component(form, "Annulla Ultima Importazione Da File EXCEL"), form, null);
        assertEquals(4, importedCodes().size(), "the orders saved before the failed row are undone");
    }

    /**
     * Counts the server's rows in information_schema.PROCESSLIST, the test's own connection among
     * them.
     */
    private static int connections() throws Exception {
        try (ResultSet rs = session.getCnn_sql().createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST")) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
