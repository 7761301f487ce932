/*
 * Checks that a refuel's odometer reading must be strictly above the vehicle's current km, both
 * when saved from the vehicle's refuel form and through the app add and update methods. Current km
 * starts at the vehicle's starting kilometers and rises with each accepted refuel. Rejected saves
 * leave the stored reading unchanged.
 */
package com.evlelin.vehicles;

import com.evlelin.ScreenTestBase;
import com.evlelin.vehicles.form.FrmRefuelingList;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class RefuelingListTest extends ScreenTestBase {

    @Test
    void formSavesOnlyKmAboveTheCurrentKm() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class, "vehicleKilometersStarted=1000");
        FrmVehiclesRegistry vehicles = open(FrmVehiclesRegistry.class, "");
        FrmRefuelingList form = open(component(vehicles.getCard_detail(), "bt_RefuelingList"), vehicles, vehicle);
        INDBList list = list(form);
        RefuelingList first = newRecord(list, vehicles, vehicle);
        // trySave returns something non-null when the save is refused; 900 is below the starting
        // 1000.
        assertNotNull(trySave(form, first, "kmTraveled=900", "litersFuel=40"), "below the starting km");
        // 1200 is accepted and becomes the current km.
        save(form, first, "kmTraveled=1200", "litersFuel=40", "price=70");

        RefuelingList second = newRecord(list, vehicles, vehicle);
        // 1200 equal to the current km is refused, so the rule is strictly greater.
        assertNotNull(trySave(form, second, "kmTraveled=1200", "litersFuel=10"), "equal to the current km");
        // The second row reads back with km 0, so the refused value was not stored.
        assertEquals(0, load(RefuelingList.class, id(second)).getKmTraveled());
        save(form, second, "kmTraveled=1300", "litersFuel=10");

        // Only the two accepted refuels are listed for the vehicle.
        assertEquals(2, rows(list, vehicles, vehicle).size());
    }

    @Test
    void mobileAddAndUpdateGiveRangeErrorForKmNotAboveTheCurrentKm() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class, "vehicleKilometersStarted=1000");
        RefuelingList api = new RefuelingList();
        // 1000 equals the starting km, so the add answers with the text RANGE_ERROR instead of
        // JSON.
        assertEquals("RANGE_ERROR", api.addVehicleRefuel(params("vehicleCode=AAAAA::kmTraveled=1000::litersFuel=30::price=50"), session));
        // 1400 is accepted; the vehicle is looked up by base code and its id is returned.
        JSONObject added = JSONObject.fromObject(api.addVehicleRefuel(params("vehicleCode=AAAAA::kmTraveled=1400::litersFuel=30::price=50::note.b64=pieno"), session));
        assertEquals(id(vehicle), added.getString("id_VehiclesRegistry"));

        String refuel = added.getString("id_RefuelingList");
        // Lowering the vehicle's only refuel from 1400 to 1300 is refused, and 1400 stays stored.
        assertEquals("RANGE_ERROR", api.updateVehicleRefuel(params("id_RefuelingList=" + refuel + "::kmTraveled=1300::litersFuel=35::price=60"), session));
        assertEquals(1400, load(RefuelingList.class, refuel).getKmTraveled());
        // A non-numeric litres value gives FORMAT_ERROR.
        assertEquals("FORMAT_ERROR", api.updateVehicleRefuel(params("id_RefuelingList=" + refuel + "::kmTraveled=1500::litersFuel=tanti::price=60"), session));
        // A successful update answers with an empty string.
        assertEquals("", api.updateVehicleRefuel(params("id_RefuelingList=" + refuel + "::kmTraveled=1500::litersFuel=35::price=60"), session));
        RefuelingList loaded = load(RefuelingList.class, refuel);
        assertEquals(1500, loaded.getKmTraveled());
        assertEquals(35, loaded.getLitersFuel());
        assertAmount(60, loaded.getPrice());
        // Updates change the existing row and never add one.
        assertEquals(1, loadAll(RefuelingList.class, "id_VehiclesRegistry=" + id(vehicle)).size());
    }
}
