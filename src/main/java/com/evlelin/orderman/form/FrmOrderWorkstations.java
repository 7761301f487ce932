/*
 * Shows one button per Workstations record, and each button opens FormOrderWorkstation for that
 * workstation. initComponent first lets INForm do its setup, then sets the window size, position
 * and title and adds an outer vertical-grid panel. Only when a session exists does it load the
 * Workstations records through INFactoryRecords, build a styled HTML button for each one in a
 * horizontal-grid panel, and attach that panel to the outer one. With a null session the form
 * shows only the empty outer panel.
 */
package com.evlelin.orderman.form;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.evlelin.workstations.FormOrderWorkstation;
import com.evlelin.workstations.Workstations;

import java.util.List;

public class FrmOrderWorkstations extends INForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {

        super.initComponent(param, session);

        setPosition(20, 20);
        setDimension(1100, 750);
        setTitle("Postazioni");

        INPanel pannellopulsanti = new INPanel(INComponentLayout.VERTICAL_GRID);
        pannellopulsanti.setPadding(10);
        pannellopulsanti.setComponentDirection(INComponentDirection.CENTER);
        AddComponents(pannellopulsanti);

        // The record query needs the session, so without one no buttons are built.
        if (session != null) {

            INPanel p = new INPanel(INComponentLayout.HORIZONTAL_GRID);
            p.setComponentDirection(INComponentDirection.CENTER);
            p.setPadding(1);

            // The records are requested for Workstations.class, and that is what lets the cast
            // below hold for each element.
            List<INAbstractRecordObject> pointArea = INFactoryRecords.getNewIstance(session).getRecordsObjects("", "", "", Workstations.class);

            for (INAbstractRecordObject record : pointArea) {

                Workstations station = (Workstations) record;

                // Every button gets the same name and the same grid cell arguments, so the loop
                // order alone decides how the buttons are ordered in p.
                INButton bt = p.AddNewComponentInGrid(INButton.class, "bt_prenota", 0, 0);
                // The workstation description is concatenated straight into the button markup. The
                // CSS gives a white button with a blue border that turns blue with white text on
                // hover.
                bt.setHtmlText("<html>\n"
                        + "<head>\n"
                        + "<style>\n"
                        + ".button {\n"
                        + "  border: none;\n"
                        + "  color: white;\n"
                        + "  padding: 5px 8px;\n"
                        + "  text-align: center;\n"
                        + "  text-decoration: none;\n"
                        + "  display: inline-block;\n"
                        + "  font-size: 10px;\n"
                        + "  margin: 4px 2px;\n"
                        + "  transition-duration: 0.4s;\n"
                        + "  cursor: pointer;\n"
                        + "}\n"
                        + ".button2 {\n"
                        + "  background-color: white; \n"
                        + "  color: black; \n"
                        + "  border: 2px solid #008CBA;\n"
                        + "}\n\n"
                        + ".button2:hover {\n"
                        + "  background-color: #008CBA;\n"
                        + "  color: white;\n"
                        + "}\n"
                        + "\n</style>\n"
                        + "</head>\n"
                        + "<body>\n"
                        + "\n"
                        + "<button class=\"button button2\"> " + station.getWorkstationsDescription() + "</button>\n"
                        + "\n"
                        + "</body>\n"
                        + "</html>");

                INActionEvt_ShowComponent show = new INActionEvt_ShowComponent(FormOrderWorkstation.class);
                // The workstation code reaches the opened form as a parameter string; a code of 12
                // gives "id=12".
                show.setParameter("id=" + station.getWorkstationsCode());

                bt.setActionEvent(show);

            }
            // This runs after the loop, so when there are no records an empty panel is still
            // attached.
            pannellopulsanti.AddComponents(p);

        }
    }
}
