package com.evlelin.vehicles.action;

import com.evlelin.ScreenTestBase;
import com.evlelin.vehicles.Maintenance;
import com.evlelin.vehicles.MaintenanceList;
import com.evlelin.vehicles.RefuelingList;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.inceptium.core.task.INTask;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

class VehicleReportsTest extends ScreenTestBase {

    private static String text(Sheet sheet) {
        StringBuilder text = new StringBuilder();
        for (Row row : sheet) {
            row.forEach(cell -> text.append(new DataFormatter().formatCellValue(cell)).append('|'));
            text.append('\n');
        }
        return text.toString();
    }

    private static Workbook report(INTask task) throws Exception {
        INActionEvt_OpenURL url = (INActionEvt_OpenURL) task.getEvents().stream().filter(e -> e instanceof INActionEvt_OpenURL).findFirst().orElseThrow();
        return WorkbookFactory.create(new File(url.getUrl()));
    }

    private static void maintenance(VehiclesRegistry vehicle, String type, String item, long date) throws Exception {
        Maintenance m = insert(Maintenance.class, "id_VehiclesRegistry=" + id(vehicle), "maintenceType=" + type, "operationDate=" + date);
        insert(MaintenanceList.class, "id_Maintenance=" + id(m), "description=" + item, "price=100").updateCurrentIDToDB(true);
    }

    @Test
    void maintenanceAndFuelReports() throws Exception {
        long now = System.currentTimeMillis();
        VehiclesRegistry daily = insert(VehiclesRegistry.class, "vehiclesDescription=Daily", "vehiclesNumberPlate=AA111AA");
        VehiclesRegistry ducato = insert(VehiclesRegistry.class, "vehiclesDescription=Ducato", "vehiclesNumberPlate=BB222BB");
        maintenance(daily, "Vecchia", "Candele", now - 10 * 24 * 3600 * 1000L);
        maintenance(daily, "Tagliando", "Olio", now);
        maintenance(daily, "Gomme", "Pneumatici", now);
        maintenance(ducato, "Freni", "Pastiglie", now);
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(daily), "kmTraveled=1234", "litersFuel=40");
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(ducato), "kmTraveled=5678", "litersFuel=60");
        FrmVehiclesRegistry form = open(FrmVehiclesRegistry.class, "");
        Map<String, String> selected = aliases("dblVehiclesRegistry", id(daily));
        String startDate = "startDate=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));

        String fuel = text(report(run(event(form.getCard_detail(), "bt_exportSingleFuelXLSX"), selected, startDate)).getSheet("Report Carburante"));
        assertTrue(fuel.contains("1234") && !fuel.contains("5678"), fuel);
        Workbook allFuel = report(run(event(form.getCard_functions(), "bt_exportfuelXLSX"), selected, startDate));
        assertEquals(2, allFuel.getNumberOfSheets());
        assertTrue(text(allFuel.getSheetAt(0)).contains("1234") && text(allFuel.getSheetAt(1)).contains("5678"));

        Workbook one = report(run(event(form.getCard_detail(), "bt_exportSingleXLSX"), selected, startDate));
        Workbook all = report(run(event(form.getCard_functions(), "bt_exportXLSX"), selected, startDate));
        assertEquals(List.of("Manutenzione Targa AA111AA", "Manutenzione Targa BB222BB"), List.of(all.getSheetName(0), all.getSheetName(1)));
        assertTrue(text(all.getSheetAt(1)).contains("Pastiglie") && text(all.getSheetAt(1)).contains("Freni"));
        for (Sheet sheet : List.of(one.getSheet("Manutenzione Targa AA111AA"), all.getSheetAt(0))) {
            String text = text(sheet);
            assertFalse(text.contains("Vecchia") || text.contains("Pastiglie"), text);
            for (String expected : List.of("Olio", "Tagliando", "Pneumatici", "Gomme")) {
                assertTrue(text.contains(expected), expected + " missing in\n" + text);
            }
        }
    }
}
