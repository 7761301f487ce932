/*
 * Asks the user to choose one of three fixed entries through a choice-list command. The reply is
 * stored as a session variable and FrmOrdine opens when the reply is not empty.
 */
package com.evlelin.orderman.action;

import com.inceptium.core.comunicationws.INWebSessionComunication;
import com.inceptium.core.comunicationws.choicelist.INWebSessionCommand_ChoiceFromList;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.evlelin.orderman.form.FrmOrdine;

public class act_select_item extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
      
       //richiedo di scegliere un item dalla lista
        //veine costruito il commando
        INWebSessionComunication comunicator      =session.getComunicator();
       
        INWebSessionCommand_ChoiceFromList command =new INWebSessionCommand_ChoiceFromList();
        command.addNewItem("001", "Lista1");
        command.addNewItem("002", "Lista2");
        command.addNewItem("003", "Lista3");
        command.setCommandTitle("Indicare la postazione");
        
        // The 20 passed here matches the 20 seconds returned by getActionMaxTimeToRunInSecond.
        String rest=comunicator.sendRequestCommand(command, 20);
        System.out.println("Rest->"+rest);
        // The reply is stored under cod_selettore, keyed to this class, with 10 as its last
        // argument. It is stored even when it is empty.
        session.getVariablesContainer().addNewVariable(this.getClass(), "cod_selettore", rest, 10);
        // The communicator is closed before the frame event is queued, so no further commands go
        // through it in this action.
        comunicator.closeComunicator();
        //se la risposta non è blank -> visualizza il frame FrmOrdine
        if(!rest.isEmpty()) running_task.setNewEventFromTask(new INActionEvt_ShowComponent (FrmOrdine.class));
        return INTASK_STATUS.TASK_END;
       
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 20;
    }
    
}
