// Stand-in for the platform's action that imports an uploaded file.
package com.inceptium.gui.action;

import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.io.file.INFile;

public abstract class INActionImportFromFile {

    public abstract INTASK_STATUS RunAction(INTask running_task, INWebSession session, INFile file);

    public abstract int getActionMaxTimeToRunInSecond();
}
