/*
 * Creates an order from a trip's orders button and checks its generated code, its branch choices,
 * the branch description stored on save, that the list under the trip shows it, and which movement
 * state the order reports.
 */
package com.evlelin.orderman;

import com.evlelin.orderman.form.FrmListaViaggi;
import com.evlelin.orderman.form.FrmOrdine;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrdineTest extends TripTestBase {

    @Test
    void ordersOfATripWithPalletsBranchAndState() throws Exception {
        String branch = branch("CC1", "50");
        ListaViaggi trip = insert(ListaViaggi.class);
        FrmListaViaggi trips = open(FrmListaViaggi.class, "");
        // The order form opens from the trip's detail card with the trip as parent, and the list
        // rows for that trip then hold the new order.
        FrmOrdine form = open(component(trips.getCard_detail(), "bt_listaOrdini"), trips, trip);
        INDBList list = list(form);
        Ordine created = newRecord(list, trips, trip);
        String order = id(created);
        assertEquals("AAAAAA", created.getCodOrdine());
        // The branch column offers the single code that branch built, read from its conc column.
        assertEquals(List.of(branch), choiceColumn(form, "codFiliare", "conc", created));

        // The description joins the price list, branch and travel-type descriptions that branch
        // sets.
        assertEquals("Listino - Filiale - Viaggio", save(form, created, "codFiliare=" + branch).getDescriptionFiliare());
        assertEquals(List.of(order), column(rows(list, trips, trip), "id_Ordine"));

        long now = System.currentTimeMillis();
        // Movements at 2 s, 1 s and 0 s before now; the latest, NOTA, does not replace the state,
        // so the order reports FINE CARICO.
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=INIZIO CORSA", "ora=" + (now - 2000));
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=FINE CARICO", "ora=" + (now - 1000));
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=NOTA", "ora=" + now);
        assertEquals("FINE CARICO", load(Ordine.class, order).getOrderstate());
    }
}
