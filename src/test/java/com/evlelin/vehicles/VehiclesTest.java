/*
 * Covers the vehicle registry screen and its lookups: the list's data source and choice lists,
 * descriptions joined in from type, power supply and owner, and current km and consumption derived
 * from refuels. It also covers the note, reminder and document child lists, and the app call that
 * gathers a vehicle's movements, refuels and maintenance for the current day. Lookup rows are
 * inserted first so their generated codes can be chosen when a vehicle is saved.
 */
package com.evlelin.vehicles;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.ScreenTestBase;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.Ordine;
import com.evlelin.orderman.OrdineListaMovimentiAutomezzo;
import com.evlelin.vehicles.form.FrmVehiclesPowerSupply;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.evlelin.vehicles.form.FrmVehiclesType;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class VehiclesTest extends ScreenTestBase {

    @Test
    void registryListNewSaveAndLoadedValues() throws Exception {
        VehiclesType type = insert(VehiclesType.class, "vehiclesTypeDescription=Furgone", "colorRow=#ff0000");
        VehiclesPowerSupply diesel = insert(VehiclesPowerSupply.class, "vehiclesPowerSupplyDescription=Diesel");
        CustomersAndSuppliers owner = insert(CustomersAndSuppliers.class, "companyName=Rossi Srl");
        FrmVehiclesRegistry form = open(FrmVehiclesRegistry.class, "");
        INDBList list = list(form);
        assertEquals("dblVehiclesRegistry", list.getAliasName());
        // The list reads from QVehiclesRegistry but writes through VehiclesRegistry, as the next
        // assertion shows.
        assertEquals(QVehiclesRegistry.class, list.getDataSource().getDataSourceClass());
        assertEquals(VehiclesRegistry.class, list.getDataSource().getDataSourceClassNameForUpdate());
        // Each choice column offers exactly the one inserted lookup code.
        assertEquals(List.of(type.getVehiclesTypeCode()), choiceColumn(form, "vehiclesTypeCode", "vehiclesTypeCode", null));
        assertEquals(List.of(diesel.getVehiclesPowerSupplyCode()), choiceColumn(form, "vehiclesPowerSupplyCode", "vehiclesPowerSupplyCode", null));
        assertEquals(List.of(owner.getPersonCode()), choiceColumn(form, "personCode", "personCode", null));

        VehiclesRegistry vehicle = insert(VehiclesRegistry.class);
        // The first inserted vehicle gets base code AAAAA, which the other vehicle tests use as
        // vehicleCode.
        assertEquals("AAAAA", vehicle.getVehiclesBaseCode());
        VehiclesRegistry loaded = save(form, vehicle, "vehiclesDescription=Daily", "vehiclesNumberPlate=AB123CD", "vehiclesTypeCode=" + type.getVehiclesTypeCode(),
                "vehiclesPowerSupplyCode=" + diesel.getVehiclesPowerSupplyCode(), "personCode=" + owner.getPersonCode(), "vehicleKilometersStarted=1000");

        // The list row takes the type's colorRow as distinctiveColor and builds "description
        // (plate) type - supply".
        JSONObject row = rows(list, form, null).get(0);
        assertEquals("#ff0000", row.getString("distinctiveColor"));
        assertEquals("Daily (AB123CD) Furgone - Diesel", row.getString("vehiclesFullDescription"));
        // The saved record reads back descriptions looked up from the saved codes.
        assertEquals("Furgone", loaded.getVehiclesTypeDescription());
        assertEquals("Diesel", loaded.getVehiclesPowerSupplyDescription());
        assertEquals("Rossi Srl", loaded.getPersonDescription());
    }

    @Test
    void typesAndPowerSupplies() throws Exception {
        FrmVehiclesType types = open(FrmVehiclesType.class, "");
        assertEquals(VehiclesType.class, list(types).getDataSource().getDataSourceClass());
        VehiclesType type = insert(VehiclesType.class);
        save(types, type, "vehiclesTypeDescription=Camion", "vehiclesPalletsMax=18", "colorRow=#00ff00");
        JSONObject row = rows(list(types), types, null).get(0);
        assertEquals(18, row.getInt("vehiclesPalletsMax"));
        assertEquals("#00ff00", row.getString("colorRow"));

        FrmVehiclesPowerSupply supplies = open(FrmVehiclesPowerSupply.class, "");
        assertEquals("dblVehiclesPowerSupply", supplies.getDblist().getAliasName());
        insert(VehiclesPowerSupply.class, "vehiclesPowerSupplyDescription=Metano");
        // The one power supply row gets code AAA.
        assertEquals(List.of("AAA Metano"), rows(supplies.getDblist(), supplies, null).stream()
                .map(r -> r.getString("vehiclesPowerSupplyCode") + " " + r.getString("vehiclesPowerSupplyDescription")).toList());
    }

    @Test
    void currentKmLitresAndKmPerLitre() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class, "vehicleKilometersStarted=1000");
        VehiclesRegistry loaded = load(VehiclesRegistry.class, id(vehicle));
        // With no refuels, current km is the starting km and km per litre is 0.
        assertEquals(1000, loaded.getVehicleKilometersTraveled(), "no refuel: starting km");
        assertEquals(0, loaded.getVehicleKmperL());

        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(vehicle), "kmTraveled=1500", "litersFuel=30");
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(vehicle), "kmTraveled=1200", "litersFuel=20");
        // This refuel belongs to another vehicle; its 9000 km and 99 litres must not count.
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(insert(VehiclesRegistry.class)), "kmTraveled=9000", "litersFuel=99");
        loaded = load(VehiclesRegistry.class, id(vehicle));
        // Current km is the highest refuel reading, 1500, even though the 1200 refuel was inserted
        // later.
        assertEquals(1500, loaded.getVehicleKilometersTraveled(), "highest refuel km");
        // Litres add up: 30 + 20 = 50.
        assertEquals(50, loaded.getVehicleFuelLiters());
        assertEquals(10, loaded.getVehicleKmperL());

        VehiclesRegistry raised = insert(VehiclesRegistry.class, "vehicleKilometersStarted=2000");
        insert(RefuelingList.class, "id_VehiclesRegistry=" + id(raised), "kmTraveled=1500", "litersFuel=10");
        // When every refuel is below the starting km, the starting km stays as current km.
        assertEquals(2000, load(VehiclesRegistry.class, id(raised)).getVehicleKilometersTraveled(), "refuels below the starting km: starting km");
    }

    @Test
    void notesRemindersAndDocumentsOfAVehicle() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class, "vehiclesDescription=Daily", "vehiclesNumberPlate=AB123CD");
        VehiclesRegistry other = insert(VehiclesRegistry.class);
        FrmVehiclesRegistry form = open(FrmVehiclesRegistry.class, "");
        for (String button : List.of("bt_note", "bt_prom", "bt_altr_des")) {
            // Each button's child list must hold just one row, pointing at the vehicle by class
            // name and id, even with a second vehicle present.
            List<JSONObject> rows = childRows(form, button, vehicle, other);
            assertEquals(1, rows.size(), button);
            assertEquals(VehiclesRegistry.class.getName(), rows.get(0).getString("class_TableRef"));
            assertEquals(id(vehicle), rows.get(0).getString("id_record_Ref"));
            if (button.equals("bt_note")) {
                // Notes describe the reference with the base code, description and plate.
                assertEquals("RifVeicolo -> (AAAAA) Daily AB123CD", rows.get(0).getString("description_record_Ref"));
            } else if (button.equals("bt_prom")) {
                assertEquals("AAAAA - Daily AB123CD", rows.get(0).getString("record_ref_detail"));
            }
        }
    }

    @Test
    void notificationsOfTheDayAsOneJsonObject() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class);
        String v = id(vehicle);
        long now = System.currentTimeMillis();
        Ordine order = insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class, "codMezzo=AAAAA")));
        // This trip is dated one DAY earlier, so its movements fall outside the current day.
        Ordine old = insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class, "codMezzo=AAAAA", "giorno=" + (now - DAY))));
        // Of today's movements, only the NOTA one carrying a base64 note is expected back; the
        // FINE CARICO row and the NOTA on yesterday's trip are not.
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + id(order), "stato=NOTA", "noteB64=" + b64("ritardo"));
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + id(order), "stato=FINE CARICO");
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + id(old), "stato=NOTA");
        // Refuel and maintenance rows without an operationDate are today's; the ones dated a DAY
        // earlier must be left out.
        insert(RefuelingList.class, "id_VehiclesRegistry=" + v, "kmTraveled=1200");
        insert(RefuelingList.class, "id_VehiclesRegistry=" + v, "kmTraveled=1100", "operationDate=" + (now - DAY));
        insert(Maintenance.class, "id_VehiclesRegistry=" + v, "maintenceType=Gomme");
        insert(Maintenance.class, "id_VehiclesRegistry=" + v, "maintenceType=Olio", "operationDate=" + (now - DAY));

        JSONObject day = JSONObject.fromObject(new VehiclesRegistry()._getNotificationsOfTheDay(params("vehicleCode=AAAAA"), session));
        JSONArray movements = day.getJSONArray("movement");
        assertEquals(1, movements.size());
        assertEquals(b64("ritardo"), movements.getJSONObject(0).getString("noteB64"));
        assertEquals(1, day.getJSONArray("refueling").size());
        assertEquals(1200, day.getJSONArray("refueling").getJSONObject(0).getDouble("kmTraveled"));
        assertEquals("Gomme", day.getJSONArray("maintenance").getJSONObject(0).getString("maintenceType"));
        assertEquals(1, day.getJSONArray("maintenance").size());

        JSONObject none = JSONObject.fromObject(new VehiclesRegistry()._getNotificationsOfTheDay(params("vehicleCode=" + insert(VehiclesRegistry.class).getVehiclesBaseCode()), session));
        // A known vehicle with nothing today still gets all three arrays, each empty.
        assertEquals(0, none.getJSONArray("movement").size() + none.getJSONArray("refueling").size() + none.getJSONArray("maintenance").size());
        String unknown = new VehiclesRegistry()._getNotificationsOfTheDay(params("vehicleCode=ZZZZZ"), session);
        // An unknown code gives an empty JSON object with no arrays; whitespace is removed before
        // comparing.
        assertEquals("{}", unknown.replaceAll("\\s", ""), "unknown vehicle: an empty JSON object");
    }
}
