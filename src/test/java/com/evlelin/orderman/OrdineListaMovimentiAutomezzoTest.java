/*
 * Drives orders through the movement form and checks what each movement state does to the trip,
 * the vehicle, the drivers' pay and the orders left unfinished at day's end. It then exercises the
 * upload, notification and notify-action endpoints of movements. The move helper is the one path
 * for recorded movements: it opens the order form and its movements form once, keeps them in
 * static fields shared by every test of the class, and gives each movement a strictly later time
 * than the previous one. Pay is computed from the range prices that the branch helper sets up.
 */
package com.evlelin.orderman;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.evlelin.orderman.action.Action_getNotify;
import com.evlelin.orderman.form.FrmOrdine;
import com.evlelin.orderman.form.FrmOrdineListaMovimentiAutomezzo;
import com.evlelin.person.salary.Salary;
import com.evlelin.vehicles.VehiclesRegistry;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.task.INTask;
import com.inceptium.db.model.urllink.INTableUrlLink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class OrdineListaMovimentiAutomezzoTest extends TripTestBase {

    /**
     * Opened by the first call to move and reused by every later call, across tests too, since
     * nothing resets these fields.
     */
    private static FrmOrdine orders;
    private static FrmOrdineListaMovimentiAutomezzo movements;
    /**
     * Time of the last movement made through move; starts at 0.
     */
    private static long clock;

    /** A movement of the order made and saved through the order's movements form. */
    private static void move(Ordine order, String state) throws Exception {
        if (movements == null) {
            orders = open(FrmOrdine.class, "");
            movements = open(component(orders.getCard_detail(), "bt_listamovimentiordine"), orders, order);
        }
        // The order is passed as parent on every call, since the form may first have been opened
        // for the order of an earlier call.
        OrdineListaMovimentiAutomezzo movement = newRecord(list(movements), orders, order);
        // Keeps each movement at least one second after the last, even within the same
        // millisecond: with clock at 0 the first call takes the current time, and a call 5 ms
        // later takes the previous time + 1000, so states order by ora without ties.
        clock = Math.max(clock + 1000, System.currentTimeMillis());
        save(movements, movement, "stato=" + state, "ora=" + clock);
    }

    private static Ordine order(ListaViaggi trip, String branch, int pallets) throws Exception {
        return insert(Ordine.class, "id_ListaViaggi=" + id(trip), "codFiliare=" + branch, "numeroPallet=" + pallets);
    }

    /**
     * Total of all salary rows of the driver, as a double.
     */
    private static double paid(CustomersAndSuppliers driver) {
        return loadAll(Salary.class, "id_CustomersAndSuppliers=" + id(driver)).stream().mapToDouble(s -> s.getPriceToPay().doubleValue()).sum();
    }

    @Test
    void movementStatesMoveTripAndVehicle() throws Exception {
        VehiclesRegistry vehicle = insert(VehiclesRegistry.class, "vehiclesState=DISPONIBILE");
        ListaViaggi trip = insert(ListaViaggi.class, "codMezzo=AAAAA");
        Ordine order = order(trip, branch("CC1", "50"), 2);
        // Each row gives the movement state, then the expected trip state and vehicle state after
        // it: FINE CORSA empties the trip state and makes the vehicle available again, and FINE
        // GIORNATA completes the trip and puts the vehicle in the depot.
        String[][] steps = {
                {"INIZIO CORSA", "IN TRANSITO", "IN TRANSITO"},
                {"FINE CARICO", "CARICO", "IN TRANSITO"},
                {"FINE SCARICO", "CARICO", "IN TRANSITO"},
                {"FINE CORSA", "", "DISPONIBILE"},
                {"FINE GIORNATA", "COMPLETATO", "IN DEPOSITO"}};
        for (String[] step : steps) {
            move(order, step[0]);
            assertEquals(step[1], load(ListaViaggi.class, id(trip)).getStatoOrdine(), step[0]);
            assertEquals(step[2], load(VehiclesRegistry.class, id(vehicle)).getVehiclesState(), step[0]);
        }
        // Every movement the form lists for this order belongs to that one order.
        assertEquals(List.of(id(order)), column(rows(list(movements), orders, order), "id_Ordine").stream().distinct().toList());
    }

    @Test
    void endOfDayPaysTheDriversFromTheRangePrices() throws Exception {
        // Range prices 50, 30 and 20 for the first, second and third delivery of a trip.
        String branch = branch("CC1", "50", "30", "20");
        CustomersAndSuppliers mario = insert(CustomersAndSuppliers.class, "personName=Mario");
        insert(VehiclesRegistry.class);
        ListaViaggi trip = insert(ListaViaggi.class, "codMezzo=AAAAA", "codAutista=" + mario.getPersonCode());
        Ordine first = order(trip, branch, 2);
        Ordine last = order(trip, branch, 3);
        move(first, "FINE CORSA");
        move(last, "FINE GIORNATA");
        // One salary row for the whole trip: 50 for the first order plus 30 for the second gives
        // 80, dated on the trip's day.
        List<Salary> pay = loadAll(Salary.class, "id_CustomersAndSuppliers=" + id(mario));
        assertEquals(1, pay.size());
        assertAmount(80, pay.get(0).getPriceToPay());
        assertEquals(trip.getGiorno(), pay.get(0).getDay());

        CustomersAndSuppliers luigi = insert(CustomersAndSuppliers.class, "personName=Luigi");
        insert(VehiclesRegistry.class);
        // Luigi's trips use the second vehicle, AAAAB, and each trip yields its own salary row.
        ListaViaggi morning = insert(ListaViaggi.class, "codMezzo=AAAAB", "codAutista=" + luigi.getPersonCode());
        ListaViaggi afternoon = insert(ListaViaggi.class, "codMezzo=AAAAB", "codAutista=" + luigi.getPersonCode());
        Ordine a = order(morning, branch, 1);
        Ordine b = order(afternoon, branch, 1);
        Ordine c = order(afternoon, branch, 1);
        move(a, "FINE CORSA");
        move(b, "FINE CORSA");
        move(c, "FINE GIORNATA");
        assertEquals(2, loadAll(Salary.class, "id_CustomersAndSuppliers=" + id(luigi)).size());
        assertEquals(130, paid(luigi), 0.0001, "two trips of a day: each trip counts its deliveries from the first (50 | 50 + 30)");

        CustomersAndSuppliers anna = insert(CustomersAndSuppliers.class, "personName=Anna");
        VehiclesRegistry van = insert(VehiclesRegistry.class);
        ListaViaggi unpriced = insert(ListaViaggi.class, "codMezzo=" + van.getVehiclesBaseCode(), "codAutista=" + anna.getPersonCode());
        // Swapping the type suffix T1 for T9 gives a branch code with no price detail; the pay row
        // is still written, at 0, and the trip still completes.
        move(order(unpriced, branch.replace(" T1", " T9"), 1), "FINE GIORNATA");
        assertEquals(1, loadAll(Salary.class, "id_CustomersAndSuppliers=" + id(anna)).size());
        assertEquals(0, paid(anna), 0.0001, "a branch code with no price detail pays 0");
        assertEquals("COMPLETATO", load(ListaViaggi.class, id(unpriced)).getStatoOrdine());
    }

    @Test
    void endOfDayCarriesUnfinishedOrdersToATripOfTheNextDay() throws Exception {
        String branch = branch("CC1", "50");
        insert(VehiclesRegistry.class);
        ListaViaggi trip = insert(ListaViaggi.class, "codMezzo=AAAAA");
        // Only the 2-pallet order gets a movement, so the 4-pallet order is unfinished when the
        // day ends.
        Ordine done = order(trip, branch, 2);
        order(trip, branch, 4);
        trip.updateCurrentIDToDB(true);
        move(done, "FINE GIORNATA");

        assertEquals("COMPLETATO", load(ListaViaggi.class, id(trip)).getStatoOrdine());
        // Trips dated after the finished one: exactly one, made at day's end.
        List<ListaViaggi> next = loadAll(ListaViaggi.class, "giorno > " + trip.getGiorno());
        assertEquals(1, next.size());
        ListaViaggi carried = next.get(0);
        // The expected day is one calendar day later in the default zone, so the carried trip
        // keeps the original time of day.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(trip.getGiorno());
        nextDay.add(Calendar.DATE, 1);
        assertEquals(nextDay.getTimeInMillis(), carried.getGiorno());
        // The carried trip gets a new code, starts in the CARICO state and holds only the
        // unfinished order.
        assertNotEquals(trip.getCodListaViaggi(), carried.getCodListaViaggi());
        assertEquals("CARICO", carried.getStatoOrdine());
        List<Ordine> orders = loadAll(Ordine.class, "id_ListaViaggi=" + id(carried));
        assertEquals(List.of(4), orders.stream().map(Ordine::getNumeroPallet).toList());
        assertEquals(4, carried.getNumeroPallet(), "pallets of the carried trip = sum of its orders");
    }

    @Test
    void movementFilesNotificationsAndGetNotify() throws Exception {
        // Plate of the first vehicle, code AAAAA, which the notification's object must show.
        insert(VehiclesRegistry.class, "vehiclesNumberPlate=AB123CD");
        Ordine order = insert(Ordine.class);
        OrdineListaMovimentiAutomezzo movement = insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + id(order), "stato=NOTA", "noteB64=" + b64("ritardo"));
        String movementClass = OrdineListaMovimentiAutomezzo.class.getName();
        OrdineListaMovimentiAutomezzo api = new OrdineListaMovimentiAutomezzo();

        // The upload answer has two space-separated parts: the stored file path, ending in
        // PRIVATE/IncAppTransport/OrdineListaMovimentiAutomezzo/ and the link id, then that link
        // id itself.
        String[] upload = api._loadFile(params("id_Record=" + id(movement) + "::fileName=bolla.pdf::classToUpload=" + movementClass), session).split(" ");
        assertTrue(upload[0].endsWith(Paths.get("PRIVATE", "IncAppTransport", "OrdineListaMovimentiAutomezzo", upload[1]).toString()), upload[0]);
        // The URL is sent base64-encoded and stored decoded on the link record, which also keeps
        // the file name and the movement's id.
        api._updateEndPoint(params("id_INTableUrlLink=" + upload[1] + "::urlLink=" + b64("https://files/bolla.pdf")), session);
        JSONObject link = json(load(INTableUrlLink.class, upload[1]));
        assertEquals(List.of("bolla.pdf", "https://files/bolla.pdf", id(movement)), List.of(link.getString("fileName"), link.getString("urlLink"), link.getString("id_record_Ref")));

        // The notification's object and detail come from the vehicle's plate and the movement's
        // state, its note is the movement's base64 note, and the movement's file link becomes
        // exactly one link on the notification.
        api._sendNotify(params("id_record_Ref=" + id(movement) + "::vehcileCode=AAAAA"), session);
        List<INNotification> sent = loadAll(INNotification.class, "class_TableRef='" + movementClass + "'");
        assertEquals(1, sent.size());
        JSONObject notice = json(sent.get(0));
        assertEquals("Targa: AB123CD", notice.getString("object"));
        assertTrue(notice.getString("record_ref_detail").endsWith("Targa: AB123CD - Stato: NOTA"));
        assertEquals(b64("ritardo"), notice.getString("note_b64"));
        assertEquals(1, loadAll(INTableUrlLink.class, "class_TableRef='" + INNotification.class.getName() + "' and id_record_Ref='" + id(sent.get(0)) + "'").size());

        // Once the notification is read and the note changes, a second notify updates that same
        // notification, back to unread with the new note, instead of adding another.
        sent.get(0).setStatus("read");
        sent.get(0).updateCurrentIDToDB(true);
        movement.setNoteB64(b64("arrivato"));
        movement.updateCurrentIDToDB(true);
        api._sendNotify(params("id_record_Ref=" + id(movement) + "::vehcileCode=AAAAA"), session);
        notice = json(loadAll(INNotification.class, "class_TableRef='" + movementClass + "'").get(0));
        assertEquals(List.of("unread", b64("arrivato")), List.of(notice.getString("status"), notice.getString("note_b64")));
        assertEquals(1, loadAll(INNotification.class, "class_TableRef='" + movementClass + "'").size());

        OrdineListaMovimentiAutomezzo unlinked = insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + id(order), "stato=NOTA");
        api._sendNotify(params("id_record_Ref=" + id(unlinked) + "::vehcileCode=AAAAA"), session);
        assertEquals(1, loadAll(INNotification.class, "id_record_Ref=" + id(unlinked)).size(), "a movement without a file link is notified too");

        // Given vehicle AAAAA, the action's task response is AAAAA.
        INTask task = task("vehicleCod=AAAAA");
        new Action_getNotify().RunAction(task, session);
        assertEquals("AAAAA", task.getTaskResposnse());
    }
}
