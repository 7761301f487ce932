/*
 * Checks the two Excel exports started from the person screen: one person's earnings in a single
 * sheet, and every person's earnings with one sheet each. Both run with startDate 2024-03-01 and
 * must end in TASK_END. sheets turns the workbook into rows of cell strings keyed by sheet name.
 * The tests check headers, cells, and that only earnings inside the start date's month are
 * included, including the boundary instants.
 */
package com.evlelin.vehicles.action;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.ScreenTestBase;
import com.evlelin.person.FrmINTransportPerson;
import com.evlelin.person.salary.Salary;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SalaryExportTest extends ScreenTestBase {

    private static void earning(CustomersAndSuppliers person, String description, LocalDateTime day) throws Exception {
        // Every earning costs 10; its day is the local date-time converted to epoch millis in the
        // default zone.
        insert(Salary.class, "id_CustomersAndSuppliers=" + id(person), "description=" + description, "priceToPay=10",
                "day=" + day.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static INTask export(FrmINTransportPerson form, String button, CustomersAndSuppliers person) throws Exception {
        // Both buttons run with the same March 2024 start date.
        INTask task = run(component(form, button), form, person, "startDate=2024-03-01");
        assertEquals(INTASK_STATUS.TASK_END, task.getCurrentStatus());
        return task;
    }

    private static List<String> column(List<List<String>> rows, int column) {
        // Picks one cell from each row, header row included.
        return rows.stream().map(r -> r.get(column)).toList();
    }

    @Test
    void earningsOfAPersonAndOfEveryPersonGoToExcel() throws Exception {
        CustomersAndSuppliers mario = insert(CustomersAndSuppliers.class, "personName=Mario", "personSurname=Rossi");
        CustomersAndSuppliers anna = insert(CustomersAndSuppliers.class, "personName=Anna");
        earning(mario, "Viaggio Milano", LocalDateTime.of(2024, 3, 10, 9, 0));
        earning(anna, "Viaggio Napoli", LocalDateTime.of(2024, 3, 12, 9, 0));
        FrmINTransportPerson form = open(FrmINTransportPerson.class, "");

        // One header row plus Mario's single earning; Anna's earning is not in this sheet.
        List<List<String>> rows = sheets(export(form, "Esporta guadagni in un file Excel", mario)).get("Report Guadagni");
        assertEquals(2, rows.size());
        assertEquals(List.of("Data", "Descrizione", "Prezzo", "Totale"), rows.get(0));
        // The date cell is formatted day-month-year.
        assertEquals(List.of("10-03-2024", "Viaggio Milano"), rows.get(1).subList(0, 2));
        // Compared numerically, since the cell text may carry any scale.
        assertEquals(0, BigDecimal.TEN.compareTo(new BigDecimal(rows.get(1).get(2))));

        Map<String, List<List<String>>> sheets = sheets(export(form, "Esporta guadagni di tutti in un file Excel", null));
        // Sheet names are "Report ", the full name and an index, in the order the persons were
        // inserted. Per-person sheets put the person in column 0 and the description in column 2,
        // one column to the right of the single-person layout.
        assertEquals(List.of("Report Mario Rossi0", "Report Anna1"), List.copyOf(sheets.keySet()));
        assertEquals(List.of("Persona", "Mario Rossi"), column(sheets.get("Report Mario Rossi0"), 0));
        assertEquals(List.of("Descrizione", "Viaggio Napoli"), column(sheets.get("Report Anna1"), 2));
    }

    @Test
    void exportsHoldOnlyEarningsOfTheStartDatesMonth() throws Exception {
        CustomersAndSuppliers mario = insert(CustomersAndSuppliers.class, "personName=Mario");
        // Boundaries: Feb 29 18:00 and Apr 1 00:00 fall outside; Mar 1 00:00 and Mar 31 18:00 fall
        // inside.
        earning(mario, "febbraio", LocalDateTime.of(2024, 2, 29, 18, 0));
        earning(mario, "primo", LocalDateTime.of(2024, 3, 1, 0, 0));
        earning(mario, "ultimo", LocalDateTime.of(2024, 3, 31, 18, 0));
        earning(mario, "aprile", LocalDateTime.of(2024, 4, 1, 0, 0));
        FrmINTransportPerson form = open(FrmINTransportPerson.class, "");

        List<List<String>> rows = sheets(export(form, "Esporta guadagni in un file Excel", mario)).get("Report Guadagni");
        assertEquals(List.of("Descrizione", "primo", "ultimo"), column(rows, 1));
        // Mario has no surname here, so the sheet is "Report Mario0".
        List<List<String>> all = sheets(export(form, "Esporta guadagni di tutti in un file Excel", null)).get("Report Mario0");
        assertEquals(List.of("Descrizione", "primo", "ultimo"), column(all, 2));
    }
}
