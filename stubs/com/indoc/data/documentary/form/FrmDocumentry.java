// Stand-in for another app's screen that this app only opens: a plain form with its title.
package com.indoc.data.documentary.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.form.INForm;

public class FrmDocumentry extends INForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        setTitle("Registrazione Documenti");
    }
}
