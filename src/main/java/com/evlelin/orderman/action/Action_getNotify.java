/*
 * Reads the vehicleCod request parameter and returns it unchanged as the task response.
 */
package com.evlelin.orderman.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_getNotify extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
            String vehicleCod=running_task.getInhttpparam().getNoNullParamValue("vehicleCod");
            
            //crea la risposta
            running_task.setTaskResposnse(vehicleCod);
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_getNotify.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
           return 60;
    }
    
}
