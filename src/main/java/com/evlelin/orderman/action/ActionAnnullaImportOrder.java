/*
 * Undoes the most recent order import. It loads the saved import record, then deletes every Ordine
 * row whose lastImportCode matches that record's last import code. The user sees a dialog with the
 * outcome.
 */
package com.evlelin.orderman.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.desktop.form.uploadlink.INVirtualRecordImportFile;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionAnnullaImportOrder extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
        try {
           INVirtualRecordImportFile importaFile =new INVirtualRecordImportFile();
           importaFile.setSession(session);
           // loadValue is called after setSession, so getLastImportCode on the next lines reads
           // the stored code.
           importaFile.loadValue();
           // Try-with-resources closes only the statement, even when execute throws. The session's
           // connection stays open.
           try (Statement st =session.getCnn_sql().createStatement()) {
           st.execute("delete from Ordine where lastImportCode='"+importaFile.getLastImportCode()+"'");
           }
           // This is reached only if the delete raised no SQLException, so a delete that matches
           // zero rows still reports success.
           running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session,session.translate("Info Sistema"),session.translate("L'ultima importazione annullata!!!")));
           
            return INTASK_STATUS.TASK_END;
        } catch (SQLException ex) {
            Logger.getLogger(ActionAnnullaImportOrder.class.getName()).log(Level.SEVERE, null, ex);
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session,session.translate("Info Sistema"),session.translate("Ci sono stati problemi durante l'annullamento")));
            return INTASK_STATUS.TASK_ERROR;
                    
        }
        
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 120;
    }
    
}
