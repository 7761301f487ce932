/*
 * Checks the vehicle registry's XLSX exports of fuel and maintenance. The test inserts two
 * vehicles, each with maintenance and refuelling rows, and opens the registry form. It then runs
 * each export button with the first vehicle selected and a start date of today. Each finished
 * task's workbook is read as sheet texts, and the test checks which vehicle's rows and which dates
 * land on which sheet. An unknown vehicle id must end the maintenance action in error.
 */
package com.evlelin.vehicles.action;

import com.evlelin.ScreenTestBase;
import com.evlelin.vehicles.Maintenance;
import com.evlelin.vehicles.MaintenanceList;
import com.evlelin.vehicles.RefuelingList;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VehicleReportsTest extends ScreenTestBase {

    /** Each sheet's cells as one text, by sheet name in the file's order. */
    private static Map<String, String> report(INTask task) throws Exception {
        // The export must have finished normally before its sheets are read, so a failed task
        // stops the test here instead of on a missing sheet later.
        assertEquals(INTASK_STATUS.TASK_END, task.getCurrentStatus());
        Map<String, String> texts = new LinkedHashMap<>();
        // Each sheet's rows become a single string, so the assertions below are plain substring
        // checks on cell text.
        sheets(task).forEach((name, rows) -> texts.put(name, rows.toString()));
        return texts;
    }

    /**
     * Each call makes one Maintenance header on the vehicle, carrying the type and operationDate,
     * and one MaintenanceList line under it. A type and its item therefore appear in a report
     * together or not at all.
     */
    private static void maintenance(VehiclesRegistry vehicle, String type, String item, long date) throws Exception {
        Maintenance m = insert(Maintenance.class, "id_VehiclesRegistry=" + id(vehicle), "maintenceType=" + type, "operationDate=" + date);
        insert(MaintenanceList.class, "id_Maintenance=" + id(m), "description=" + item, "price=100").updateCurrentIDToDB(true);
    }

    @Test
    void maintenanceAndFuelReports() throws Exception {
        // Taken once so that every entry dated "today" and the startDate below come from the same
        // instant.
        long now = System.currentTimeMillis();
        VehiclesRegistry daily = insert(VehiclesRegistry.class, "vehiclesDescription=Daily", "vehiclesNumberPlate=AA111AA");
        VehiclesRegistry ducato = insert(VehiclesRegistry.class, "vehiclesDescription=Ducato", "vehiclesNumberPlate=BB222BB");
        // Dated ten days before startDate, this is the one maintenance entry that the date filter
        // must drop.
        maintenance(daily, "Vecchia", "Candele", now - 10 * DAY);
        maintenance(daily, "Tagliando", "Olio", now);
        maintenance(daily, "Gomme", "Pneumatici", now);
        maintenance(ducato, "Freni", "Pastiglie", now);
        // The kilometres 1234 and 5678 mark which vehicle's refuelling rows end up on a sheet.
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(daily), "kmTraveled=1234", "litersFuel=40");
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(ducato), "kmTraveled=5678", "litersFuel=60");
        FrmVehiclesRegistry form = open(FrmVehiclesRegistry.class, "");
        // Only the day is kept, so startDate is today at yyyy-MM-dd. It must exclude now - 10 *
        // DAY and keep the entries stamped now.
        String startDate = "startDate=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));

        String fuel = report(run(component(form, "bt_exportSingleFuelXLSX"), form, daily, startDate)).get("Report Carburante");
        assertTrue(fuel.contains("1234") && !fuel.contains("5678"), fuel);
        // The all-vehicles fuel export gives one sheet per vehicle in insertion order: Daily's
        // 1234 first, then Ducato's 5678.
        List<String> allFuel = List.copyOf(report(run(component(form, "bt_exportfuelXLSX"), form, daily, startDate)).values());
        assertEquals(2, allFuel.size());
        assertTrue(allFuel.get(0).contains("1234") && allFuel.get(1).contains("5678"));

        // The action is run directly with a vehicle id of 0, with the parameters joined by "::" as
        // the buttons send them.
        assertEquals(INTASK_STATUS.TASK_ERROR, new Action_ExportMaintenanceXLSX().RunAction(task(startDate + "::id_VehiclesRegistry=0"), session), "unknown vehicle");
        Map<String, String> one = report(run(component(form, "bt_exportSingleXLSX"), form, daily, startDate));
        Map<String, String> all = report(run(component(form, "bt_exportXLSX"), form, daily, startDate));
        // Sheet names carry the plate, one per vehicle, in the order the vehicles were inserted.
        assertEquals(List.of("Manutenzione Targa AA111AA", "Manutenzione Targa BB222BB"), List.copyOf(all.keySet()));
        List<String> allTexts = List.copyOf(all.values());
        assertTrue(allTexts.get(1).contains("Pastiglie") && allTexts.get(1).contains("Freni"));
        // The single-vehicle sheet and Daily's sheet in the all-vehicles export must hold the same
        // entries.
        for (String text : List.of(one.get("Manutenzione Targa AA111AA"), allTexts.get(0))) {
            // "Vecchia" is older than startDate and "Pastiglie" belongs to the Ducato, so neither
            // may appear on Daily's sheet.
            assertFalse(text.contains("Vecchia") || text.contains("Pastiglie"), text);
            for (String expected : List.of("Olio", "Tagliando", "Pneumatici", "Gomme")) {
                assertTrue(text.contains(expected), expected + " missing in\n" + text);
            }
        }
    }
}
