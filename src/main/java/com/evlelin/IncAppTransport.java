/*
 * Builds the web menu dock for the transport application and keeps it current. getWebIncDock
 * stores the session and sets up the shared menu factory. It then builds the dock through
 * CreateWebDock and asks the server request bridge for the user's notification count, which it
 * puts on both the calendar and notification menus. The dock is cached in a field, so later calls
 * reuse the same menu tree and only set the factory and counts again. load records the session and
 * marks its task ended; getMobileIncDock returns null.
 */
package com.evlelin;

import com.eterea.data.registry.person.form.FrmPersonContactSource;
import com.eterea.data.registry.person.form.FrmPersonType;
import com.eterea.data.warehouses.form.FrmWarehousesRegistry;
import com.incalendar.data.form.FrmExpiredNotification;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;
import com.evlelin.orderman.form.FrmListaViaggi;
import com.evlelin.orderman.form.FrmOrderType;
import com.evlelin.orderman.form.FrmOrderWorkstations;
import com.evlelin.person.FrmINTransportPerson;
import com.evlelin.pricelists.form.FrmGroupTravelPriceListsRegistry;
import com.evlelin.pricelists.form.FrmTypeTravel;
import com.evlelin.vehicles.form.FrmVehiclesPowerSupply;
import com.evlelin.vehicles.form.FrmVehiclesRegistry;
import com.evlelin.vehicles.form.FrmVehiclesType;
import com.evlelin.workstations.FrmWorkstations;
import com.indoc.data.documentary.form.FrmDocumentry;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IncAppTransport extends InceptiumApp {

    /**
     * Shared by CreateWebDock and getWebIncMenuFactory; getWebIncDock gives it the session and
     * this class's canonical name before any menu is created through it.
     */
    private INMenu_Factory factoryMenu = new INMenu_Factory();
    /**
     * Stays null until the first CreateWebDock call; its null check there builds the tree only
     * once per instance.
     */
    private INDock dockWeb = null;
    private INDock dockMobile = new INDock();
    private INWebSession web_session = null;
    /**
     * Both are set inside CreateWebDock and kept as fields so each getWebIncDock call can update
     * their notification counts.
     */
    INMenu calendar = null;
    INMenu notifiche = null;

    @Override
    public void load(INTask task, INWebSession web_session) {
        this.web_session = web_session;
        // Loading does nothing besides storing the session, so the task is marked ended before
        // this returns.
        task.setCurrentStatus(INTASK_STATUS.TASK_END);
    }

    @Override
    public void close(INTask task) {

    }

    @Override
    public INDock getWebIncDock(INWebSession web_session) {
        this.web_session = web_session;
        // Set before CreateWebDock runs, because that method creates every menu through this
        // factory.
        factoryMenu.setWeb_session(web_session);
        factoryMenu.setObjectID(IncAppTransport.class.getCanonicalName());
        // On the first call this builds the whole tree; on later calls dockWeb is already set and
        // nothing changes.
        CreateWebDock();

        try {


            // With a null session no request is made, and the menus keep whatever count they had
            // before.
            if (web_session != null) {
                // The request passes this class's canonical name, the user's full path, the user
                // string and the Inceptium ID, with an empty string as the last argument.
                INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.USER_REQUEST_NUMBER, new String[]{IncAppTransport.class.getCanonicalName(), web_session.getCurrentWebUserFullPath(), web_session.getCurrentWebUserStr(), web_session.getInceptiumID().getInceptiumID()}, "");
                // The same returned object is cast to Integer for both menus; if the cast fails on
                // this line, neither count is updated.
                calendar.setNumberOfNotification((Integer) req.getReturnedObject());
                notifiche.setNumberOfNotification((Integer) req.getReturnedObject());
            }
        } catch (Exception e) {
            // Any failure is logged at SEVERE and the dock is still returned, so the menu shows
            // even when the count can't be read.
            Logger.getLogger(IncAppTransport.class.getName()).log(Level.SEVERE, null, e);
        }
        return dockWeb;
    }

    @Override
    public INDock getMobileIncDock(INWebSession web_session) {
        return null;
    }

    /**
     * Each leaf menu gets an INActionEvt_ShowComponent naming the form class to open; parent menus
     * have no action of their own.
     */
    private void CreateWebDock() {
        if (dockWeb == null) {
            dockWeb = new INDock();
            INMenu anagrafiche = factoryMenu.createNewMenu("Anagrafiche", 200);
            INMenu contatti = anagrafiche.addNewChildren("Contatti", 200);
            INMenu archiviocontatti = contatti.addNewChildren("Archivio", 200);
            INMenu tipologiacontatti = contatti.addNewChildren("Tipologia", 200);
            INMenu tipologiafonti = contatti.addNewChildren("Tipologia Fonti", 200);
            archiviocontatti.setActionEvent(new INActionEvt_ShowComponent(FrmINTransportPerson.class));
            tipologiacontatti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonType.class));
            tipologiafonti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonContactSource.class));
            INMenu services = anagrafiche.addNewChildren("Listini", 200);
            INMenu tp_travel = services.addNewChildren("Tipologia Viaggi", 200);
            INMenu listini = services.addNewChildren("Gestione Listini", 200);
            tp_travel.setActionEvent(new INActionEvt_ShowComponent(FrmTypeTravel.class));
            listini.setActionEvent(new INActionEvt_ShowComponent(FrmGroupTravelPriceListsRegistry.class));
            INMenu automezzi = anagrafiche.addNewChildren("Automezzi", 200);
            INMenu arichivioAutomezzi = automezzi.addNewChildren("Archivio", 200);
            INMenu tipoautomezzi = automezzi.addNewChildren("Tipologia Automezzi", 200);
            INMenu alimentazioneAutomezzi = automezzi.addNewChildren("Tipi di Alimentazione", 200);
            arichivioAutomezzi.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesRegistry.class));
            tipoautomezzi.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesType.class));
            alimentazioneAutomezzi.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesPowerSupply.class));
            INMenu depositi = anagrafiche.addNewChildren("Depositi", 200);
            depositi.setActionEvent(new INActionEvt_ShowComponent(FrmWarehousesRegistry.class));
            INMenu definizionePostazioni = anagrafiche.addNewChildren("Definisci Postazioni", 200);
            definizionePostazioni.setActionEvent(new INActionEvt_ShowComponent(FrmWorkstations.class));
            // These order menus use the overload with an explicit ID (gest_ordini_01 to 04) before
            // the label, unlike the registry menus above.
            INMenu gest_ordini = factoryMenu.createNewMenu("gest_ordini_01", "Viaggi", 200, true);
            INMenu ordini = gest_ordini.addNewChildren("gest_ordini_02", "Gestione", 200, true);
            INMenu orderType = gest_ordini.addNewChildren("gest_ordini_03", "Tipo Viaggi", 200, true);
            INMenu postazione = gest_ordini.addNewChildren("gest_ordini_04", "Viaggi delle postazioni", 200, true);
            ordini.setActionEvent(new INActionEvt_ShowComponent(FrmListaViaggi.class));
            orderType.setActionEvent(new INActionEvt_ShowComponent(FrmOrderType.class));
            postazione.setActionEvent(new INActionEvt_ShowComponent(FrmOrderWorkstations.class));




            INMenu gestione = factoryMenu.createNewMenu("Documenti", 80);
            // This is made as a separate root menu by the factory and then attached under gestione
            // with addChildren, not built with addNewChildren.
            INMenu registrazione_documenti = factoryMenu.createNewMenu("Registrazione Documenti", 80);
            registrazione_documenti.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentry.class));
            gestione.addChildren(registrazione_documenti);

            calendar = factoryMenu.createNewMenu("Calendario", 250);
            notifiche = factoryMenu.createNewMenu("Notifiche", 250);
            notifiche.setActionEvent(new INActionEvt_ShowComponent(FrmExpiredNotification.class));
            // notifiche sits under calendar, and getWebIncDock gives both the same count.
            calendar.addChildren(notifiche);

            // Only these four root menus go on the dock; every other menu is reached through them.
            dockWeb.addDockMenu(anagrafiche);
            dockWeb.addDockMenu(gest_ordini);

            dockWeb.addDockMenu(gestione);
            dockWeb.addDockMenu(calendar);
        }
    }

    @Override
    public INMenu_Factory getWebIncMenuFactory() {
        // Returns the same factory instance that getWebIncDock configures.
        return factoryMenu;
    }
}
