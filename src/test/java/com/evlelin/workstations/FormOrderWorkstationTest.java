/*
 * Checks the workstation menu and the per-workstation trip form. It inserts two workstations,
 * trips for today and yesterday, and orders with set times. The menu must offer one button per
 * workstation that opens FormOrderWorkstation with "id=<code>". The form opened for the north
 * workstation must list only its trip of today. Its bordereau action must then number that trip's
 * orders by time from the given prefix and leave other trips' orders untouched.
 */
package com.evlelin.workstations;

import com.evlelin.ScreenTestBase;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.Ordine;
import com.evlelin.orderman.form.FrmOrderWorkstations;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.button.INButton;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FormOrderWorkstationTest extends ScreenTestBase {

    @Test
    void workstationTripsOfTodayAndBordereauNumbers() throws Exception {
        long now = System.currentTimeMillis();
        Workstations north = insert(Workstations.class, "workstationsDescription=Nord");
        Workstations south = insert(Workstations.class, "workstationsDescription=Sud");
        ListaViaggi today = insert(ListaViaggi.class, "workstationsCode=" + north.getWorkstationsCode());
        // North's trip dated a day back must not appear in the list; the trips inserted without
        // giorno are the ones expected as today's.
        insert(ListaViaggi.class, "workstationsCode=" + north.getWorkstationsCode(), "giorno=" + (now - DAY));
        ListaViaggi elsewhere = insert(ListaViaggi.class, "workstationsCode=" + south.getWorkstationsCode());
        // The later order is inserted first, so the numbering below must follow ora and not
        // insertion order.
        Ordine late = insert(Ordine.class, "id_ListaViaggi=" + id(today), "ora=" + (now + 60000));
        Ordine early = insert(Ordine.class, "id_ListaViaggi=" + id(today), "ora=" + now);
        Ordine other = insert(Ordine.class, "id_ListaViaggi=" + id(elsewhere));

        FrmOrderWorkstations menu = open(FrmOrderWorkstations.class, "");
        List<INActionEvt_ShowComponent> buttons = components(menu).stream().filter(c -> c instanceof INButton)
                .map(c -> (INActionEvt_ShowComponent) c.getActionEvent()).toList();
        // The buttons are expected in workstation insertion order, each carrying its workstation
        // code as the form's parameter.
        assertEquals(List.of("id=" + north.getWorkstationsCode(), "id=" + south.getWorkstationsCode()), buttons.stream().map(INActionEvt_ShowComponent::getParameter).toList());
        assertEquals(FormOrderWorkstation.class, buttons.get(0).getComponentClass());

        FormOrderWorkstation form = open(FormOrderWorkstation.class, buttons.get(0).getParameter());
        assertEquals(List.of(today.getCodListaViaggi()), column(rows(list(form), form, null), "codListaViaggi"));
        // startBordereauNumber=B7 is the prefix; numbers come out as the prefix, a dash and a
        // count from 1.
        assertEquals(INTASK_STATUS.TASK_END, run(component(form, "Aggiungi in automatico i numeri di bordereau"), form, null,
                "startBordereauNumber=B7").getCurrentStatus());
        // The order at now gets B7-1 and the one a minute later gets B7-2. The south trip's order
        // keeps an empty bordereau number.
        assertEquals(List.of("B7-1", "B7-2", ""), List.of(load(Ordine.class, id(early)).getBordereauNumber(),
                load(Ordine.class, id(late)).getBordereauNumber(), load(Ordine.class, id(other)).getBordereauNumber()));
    }
}
