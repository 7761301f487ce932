/*
 * Exercises the trip list end to end against stored records. It covers a trip created through the
 * trip form, the pallet total and subcarrier description it gets on save, and the single entry
 * each lookup column offers. It then checks the notes, reminders and other-documents buttons of
 * trips and orders. Last, it checks the JSON of today's trips of one vehicle with their orders.
 * Expected codes such as AAAAAA for the first trip and AAAAA for the first vehicle are the first
 * generated values, so each test expects no earlier rows of those kinds.
 */
package com.evlelin.orderman;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.associati.ListFiliari;
import com.evlelin.orderman.form.FrmListaViaggi;
import com.evlelin.orderman.form.FrmOrdine;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.VehiclesType;
import com.evlelin.workstations.Workstations;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class ListaViaggiTest extends TripTestBase {

    /**
     * Sets up one matching record of each lookup plus a distractor, so every choice list must hold
     * exactly one entry: Altri Srl has no branch row, the second driver works for Altri Srl, and
     * the second vehicle's type carries only 3 pallets.
     */
    @Test
    void tripsNewSaveLoadedDescriptionsAndChoices() throws Exception {
        OrderType type = insert(OrderType.class);
        Workstations station = insert(Workstations.class);
        CustomersAndSuppliers carrier = insert(CustomersAndSuppliers.class, "companyName=Trasporti Srl");
        insert(ListFiliari.class, "id_CustomersAndSuppliers=" + id(carrier), "codFiliare=F1");
        CustomersAndSuppliers other = insert(CustomersAndSuppliers.class, "companyName=Altri Srl");
        CustomersAndSuppliers driver = insert(CustomersAndSuppliers.class, "companyCode=" + carrier.getPersonCode());
        insert(CustomersAndSuppliers.class, "companyCode=" + other.getPersonCode());
        VehiclesType big = insert(VehiclesType.class, "vehiclesPalletsMax=10");
        VehiclesType small = insert(VehiclesType.class, "vehiclesPalletsMax=3");
        VehiclesRegistry truck = insert(VehiclesRegistry.class, "vehiclesTypeCode=" + big.getVehiclesTypeCode());
        insert(VehiclesRegistry.class, "vehiclesTypeCode=" + small.getVehiclesTypeCode());

        FrmListaViaggi form = open(FrmListaViaggi.class, "");
        INDBList list = list(form);
        // Saving from this list writes ListaViaggi rows.
        assertEquals(ListaViaggi.class, list.getDataSource().getDataSourceClassNameForUpdate());
        ListaViaggi trip = insert(ListaViaggi.class);
        assertEquals("AAAAAA", trip.getCodListaViaggi());
        // Only the live orders of this trip count toward its pallets, 2 + 3 = 5; the deleted order
        // of 7 and the order of 9 on another trip are left out, as the assertion after the save
        // shows.
        insert(Ordine.class, "id_ListaViaggi=" + id(trip), "numeroPallet=2");
        insert(Ordine.class, "id_ListaViaggi=" + id(trip), "numeroPallet=3");
        insert(Ordine.class, "id_ListaViaggi=" + id(trip), "numeroPallet=7", "record_deleted=1");
        insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class)), "numeroPallet=9");
        // The save sets the subcarrier to the carrier's person code, and the returned record
        // carries the recomputed pallet total and the carrier's company name as its description.
        ListaViaggi loaded = save(form, load(ListaViaggi.class, id(trip)), "codSubvettore=" + carrier.getPersonCode());
        assertEquals(5, loaded.getNumeroPallet());
        assertEquals("Trasporti Srl", loaded.getDescriptionSubvettore());

        assertEquals(List.of(type.getCodOrderType()), choiceColumn(form, "codOrderType", "codOrderType", loaded));
        assertEquals(List.of(station.getWorkstationsCode()), choiceColumn(form, "workstationsCode", "workstationsCode", loaded));
        assertEquals(List.of(carrier.getPersonCode()), choiceColumn(form, "codSubvettore", "personCode", loaded));
        assertEquals(List.of(driver.getPersonCode()), choiceColumn(form, "codAutista", "personCode", loaded));
        // With the trip at 5 pallets, the expected list holds the truck whose type allows 10, not
        // the vehicle whose type allows 3.
        assertEquals(List.of(truck.getVehiclesBaseCode()), choiceColumn(form, "codMezzo", "vehiclesBaseCode", loaded));
        // The orders button shows the order form rather than running an action.
        assertEquals(FrmOrdine.class, ((INActionEvt_ShowComponent) event(form, "bt_listaOrdini")).getComponentClass());
    }

    /**
     * For each of the notes, reminders and other-documents buttons, the child rows opened from a
     * trip or an order must point back only at that record, never at the extra trip or order
     * inserted beside it.
     */
    @Test
    void notesRemindersAndDocumentsOfTripsAndOrders() throws Exception {
        OrderType type = insert(OrderType.class, "descriptionOrderType=Consegna");
        ListaViaggi trip = insert(ListaViaggi.class, "codOrderType=" + type.getCodOrderType());
        Ordine order = insert(Ordine.class, "id_ListaViaggi=" + id(trip));
        FrmListaViaggi trips = open(FrmListaViaggi.class, "");
        FrmOrdine orders = open(FrmOrdine.class, "");
        for (String button : List.of("bt_note", "bt_prom", "bt_altr_des")) {
            List<JSONObject> tripRows = childRows(trips, button, trip, insert(ListaViaggi.class));
            List<JSONObject> orderRows = childRows(orders, button, order, insert(Ordine.class));
            assertEquals(List.of(ListaViaggi.class.getName() + " " + id(trip)), tripRows.stream().map(r -> r.getString("class_TableRef") + " " + r.getString("id_record_Ref")).toList(), button);
            assertEquals(List.of(Ordine.class.getName() + " " + id(order)), orderRows.stream().map(r -> r.getString("class_TableRef") + " " + r.getString("id_record_Ref")).toList(), button);
            // Only notes rows are checked for a description; the trip's starts with its code and
            // order-type description, while the order's has an empty part between the code and the
            // dash, hence two spaces.
            if (button.equals("bt_note")) {
                assertTrue(tripRows.get(0).getString("description_record_Ref").startsWith("Rif Viaggio -> (AAAAAA) Consegna - "));
                assertEquals("Rif Ordine -> (AAAAAA)  - ", orderRows.get(0).getString("description_record_Ref"));
            }
        }
    }

    /**
     * Four trips of today on vehicle AAAAA, two of them without orders, plus trips of yesterday,
     * of tomorrow and of vehicle AAAAB that must stay out of the result.
     */
    @Test
    void todaysTripsOfAVehicleWithTheirOrdersAsJson() throws Exception {
        long now = System.currentTimeMillis();
        // These two vehicles take the codes AAAAA and AAAAB that the trips below refer to.
        insert(VehiclesRegistry.class);
        insert(VehiclesRegistry.class);
        ListaViaggi empty1 = insert(ListaViaggi.class, "codMezzo=AAAAA");
        ListaViaggi full1 = insert(ListaViaggi.class, "codMezzo=AAAAA");
        ListaViaggi full2 = insert(ListaViaggi.class, "codMezzo=AAAAA");
        ListaViaggi empty2 = insert(ListaViaggi.class, "codMezzo=AAAAA");
        // LATE is inserted before EARLY but sixty seconds later in time, so the travelers list
        // must follow the ora time, not insertion order.
        insert(Ordine.class, "id_ListaViaggi=" + id(full1), "codOrdine=LATE", "ora=" + (now + 60000));
        insert(Ordine.class, "id_ListaViaggi=" + id(full1), "codOrdine=EARLY", "ora=" + now);
        insert(Ordine.class, "id_ListaViaggi=" + id(full2), "codOrdine=ONLY");
        insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class, "codMezzo=AAAAA", "giorno=" + (now - DAY))), "codOrdine=YESTERDAY");
        insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class, "codMezzo=AAAAB")), "codOrdine=OTHER");
        // Midnight at the start of tomorrow in the system zone, the first instant of the next day,
        // so this trip tests the upper bound of today.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        insert(Ordine.class, "id_ListaViaggi=" + id(insert(ListaViaggi.class, "codMezzo=AAAAA", "giorno=" + tomorrow)), "codOrdine=TOMORROW");

        JSONArray trips = JSONArray.fromObject(new ListaViaggi()._getOrdiniFromVehicleCode(params("vehicleCode=AAAAA"), session));
        // Trips come back in insertion order, empty ones included.
        assertEquals(List.of(id(empty1), id(full1), id(full2), id(empty2)), trips.stream().map(t -> ((JSONObject) t).getString("id_ListaViaggi")).toList());
        // A trip without orders has no travelers key at all, rather than an empty array.
        assertFalse(trips.getJSONObject(0).has("travelers"));
        assertFalse(trips.getJSONObject(3).has("travelers"));
        assertEquals(List.of("EARLY", "LATE"), trips.getJSONObject(1).getJSONArray("travelers").stream().map(o -> ((JSONObject) o).getString("codOrdine")).toList());
        assertEquals("ONLY", trips.getJSONObject(2).getJSONArray("travelers").getJSONObject(0).getString("codOrdine"));
        // An unknown vehicle code and a vehicle without trips both give the literal string [].
        assertEquals("[]", new ListaViaggi()._getOrdiniFromVehicleCode(params("vehicleCode=ZZZZZ"), session));
        assertEquals("[]", new ListaViaggi()._getOrdiniFromVehicleCode(params("vehicleCode=" + insert(VehiclesRegistry.class).getVehiclesBaseCode()), session));
    }
}
