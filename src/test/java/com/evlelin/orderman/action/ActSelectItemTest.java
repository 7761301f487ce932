/*
 * Runs the select-item action with a scripted reply of 002. It checks that the action ends, stores
 * 002 in the session under the action's cod_selettore, and raises an event that shows the order
 * form.
 */
package com.evlelin.orderman.action;

import com.evlelin.ScreenTestBase;
import com.evlelin.orderman.form.FrmOrdine;
import com.inceptium.core.comunicationws.INWebSessionComunication;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class ActSelectItemTest extends ScreenTestBase {

    @Test
    void keepsTheChosenWorkstationAndOpensOrders() {
        // The session reads user input from this communicator, so the action receives 002 as if
        // typed.
        session.setComunicator(new INWebSessionComunication(new BufferedReader(new StringReader("002\n")), System.out));
        try {
            INTask task = task("");
            assertEquals(INTASK_STATUS.TASK_END, new act_select_item().RunAction(task, session));
            assertEquals("002", session.getVariablesContainer().getVariable(act_select_item.class, "cod_selettore"));
            assertEquals(FrmOrdine.class, ((INActionEvt_ShowComponent) task.getEvents().get(0)).getComponentClass());
        } finally {
            // The session is shared, so the console communicator is put back even when an
            // assertion fails, keeping later tests off the spent script.
            session.setComunicator(new INWebSessionComunication(new BufferedReader(new InputStreamReader(System.in)), System.out));
        }
    }
}
