package com.evlelin.orderman;

import com.evlelin.orderman.form.FrmListaViaggi;
import com.evlelin.orderman.form.FrmOrdine;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class OrdineTest extends TripTestBase {

    @Test
    void ordersOfATripWithPalletsBranchAndState() throws Exception {
        String branch = branch("CC1", "50");
        ListaViaggi trip = insert(ListaViaggi.class);
        FrmListaViaggi trips = open(FrmListaViaggi.class, "");
        FrmOrdine form = (FrmOrdine) open(((INActionEvt_ShowComponent) event(trips.getCard_detail(), "bt_listaOrdini")).getComponentClass(), "");
        INDBList list = list(form);
        Map<String, String> selected = aliases(list(trips).getAliasName(), id(trip));
        JSONObject created = newRecord(list, selected);
        String order = created.getString("id_Ordine");
        assertEquals("AAAAAA", created.getString("codOrdine"));
        assertEquals(List.of(branch), choiceColumn(form.getCard_detail(), "codFiliare", "conc", selected));

        assertNull(save(form, order, "codFiliare=" + branch, "ortoType=1", "freschiType=2", "gastroType=3", "carniType=4", "varieType=5"));
        Ordine loaded = load(Ordine.class, order);
        assertEquals(15, loaded.getNumeroPallet());
        assertEquals("Listino - Filiale - Viaggio", loaded.getDescriptionFiliare());
        assertEquals(List.of(order), column(rows(list, selected), "id_Ordine"));

        long now = System.currentTimeMillis();
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=INIZIO CORSA", "ora=" + (now - 2000));
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=FINE CARICO", "ora=" + (now - 1000));
        insert(OrdineListaMovimentiAutomezzo.class, "id_Ordine=" + order, "stato=NOTA", "ora=" + now);
        assertEquals("FINE CARICO", load(Ordine.class, order).getOrderstate());
    }
}
