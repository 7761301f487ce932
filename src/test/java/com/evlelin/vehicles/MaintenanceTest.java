/*
 * Checks how maintenance costs add up for a vehicle, first through the vehicle screen's
 * maintenance and item forms, then through the app-facing methods of Maintenance. Each item's
 * taxed total is its price less the discount, plus VAT on the discounted amount. The maintenance
 * total is the sum of its items' taxed totals. Records are tied to the vehicle or maintenance
 * their form or call starts from.
 */
package com.evlelin.vehicles;

import com.eterea.data.registry.articles.ArticlesVATTable;
import com.evlelin.ScreenTestBase;
import com.evlelin.vehicles.form.FrmMaintenance;
import com.evlelin.vehicles.form.FrmMaintenanceList;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class MaintenanceTest extends ScreenTestBase {

    @Test
    void maintenanceTotalIsTheSumOfItsDiscountedTaxedItems() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class);
        insert(ArticlesVATTable.class, "codVat=22", "vat=22");
        FrmVehiclesRegistry vehicles = open(FrmVehiclesRegistry.class, "");
        // The maintenance form opens from the vehicle's detail-card button with the vehicle; the
        // item form opens from the maintenance card with the maintenance record.
        FrmMaintenance form = open(component(vehicles.getCard_detail(), "bt_maintence"), vehicles, vehicle);
        INDBList list = list(form);
        Maintenance maintenance = newRecord(list, vehicles, vehicle);
        FrmMaintenanceList items = open(component(form.getCard_detail(), "bt_movimenti_ordine"), form, maintenance);
        INDBList itemList = list(items);
        MaintenanceList oil = newRecord(itemList, form, maintenance);
        MaintenanceList filter = newRecord(itemList, form, maintenance);
        // The VAT choice offers only the one inserted code.
        assertEquals(List.of("22"), choiceColumn(items, "codVat", "codVat", oil));

        // Worked: 100 less 10% is 90, VAT 22% of 90 is 19.8, and 90 + 19.8 = 109.8.
        MaintenanceList item = save(items, oil, "description=Olio", "price=100", "discountOnly=10", "codVat=22", "vat=22");
        // No discount or VAT, so this item counts as 50.
        save(items, filter, "description=Filtro", "price=50");
        assertAmount(90, item.getTotalPriceDiscounted());
        assertAmount(19.8, item.getTotalVATOnly());
        assertAmount(109.8, item.getTotalPriceVAT());
        assertEquals(2, rows(itemList, form, maintenance).size());

        // The maintenance is reloaded before saving; its total is 109.8 + 50 = 159.8.
        assertAmount(159.8, save(form, load(Maintenance.class, id(maintenance)), "maintenceType=Tagliando").getTotalPrice());
        assertEquals(List.of("Tagliando"), column(rows(list, vehicles, vehicle), "maintenceType"));
        // A vehicle with no maintenance gets an empty list, so the list is filtered by vehicle.
        assertEquals(0, rows(list, vehicles, insert(VehiclesRegistry.class)).size());
    }

    @Test
    void mobileMaintenanceWithItems() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class);
        insert(ArticlesVATTable.class, "codVat=V22", "vat=22");
        // The vehicle is found by its base code AAAAA, and the created maintenance returns both
        // ids as JSON.
        JSONObject added = JSONObject.fromObject(new Maintenance().addMaintenanceFromApp(params("vehicleCode=AAAAA::maintenceType=Gomme::note.64=cambio"), session));
        String maintenance = added.getString("id_Maintenance");
        assertEquals(id(vehicle), added.getString("id_VehiclesRegistry"));
        assertEquals("Gomme", load(Maintenance.class, maintenance).getMaintenceType());

        JSONObject tyres = JSONObject.fromObject(new Maintenance().addMaintenanceListToMaintenance(
                params("id_Maintenance=" + maintenance + "::description=Pneumatici::price=100::vat=22::discount=10"), session));
        // VAT rate 22 is matched to the table entry with that rate, V22.
        assertEquals("V22", tyres.getString("codVat"));
        JSONObject labour = JSONObject.fromObject(new Maintenance().addMaintenanceListToMaintenance(
                params("id_Maintenance=" + maintenance + "::description=Montaggio::price=50::vat=10"), session));
        // Rate 10 has no table entry, so the code stays empty while the rate is kept.
        assertEquals("", labour.getString("codVat"));
        assertEquals(10, labour.getDouble("vat"));
        JSONArray list = JSONArray.fromObject(new Maintenance()._getNewMaintenanceListFromApp(params("id_Maintenance=" + maintenance), session));
        // The items come back in the order they were added.
        assertEquals(List.of("Pneumatici", "Montaggio"), list.stream().map(o -> ((JSONObject) o).getString("description")).toList());

        assertAmount(109.8, load(MaintenanceList.class, tyres.getString("id_MaintenanceList")).getTotalPriceVAT());
        // Labour is 50 plus 10% = 55, so 109.8 + 55 = 164.8.
        assertAmount(164.8, load(Maintenance.class, maintenance).getTotalPrice());
    }
}
