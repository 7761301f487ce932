/*
 * Checks the web dock the transport app builds for the session: the order of its top menus, which
 * form each menu leaf opens, and how many unread notifications of this app the Calendario menus
 * show. Two helpers walk slash-separated paths such as "Anagrafiche/Contatti/Archivio" by menu
 * name. They then read the form class from the leaf's show-component action.
 */
package com.evlelin;

import com.eterea.data.registry.person.form.FrmPersonContactSource;
import com.eterea.data.registry.person.form.FrmPersonType;
import com.eterea.data.warehouses.form.FrmWarehousesRegistry;
import com.evlelin.orderman.form.FrmListaViaggi;
import com.evlelin.orderman.form.FrmOrderType;
import com.evlelin.orderman.form.FrmOrderWorkstations;
import com.evlelin.person.FrmINTransportPerson;
import com.evlelin.pricelists.form.FrmGroupTravelPriceListsRegistry;
import com.evlelin.pricelists.form.FrmTypeTravel;
import com.evlelin.workstations.FrmWorkstations;
import com.incalendar.data.form.FrmExpiredNotification;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.indoc.data.documentary.form.FrmDocumentry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class IncAppTransportTest extends TransportTestBase {

    /**
     * Splits at the first slash only, so "A/B/C" gives "A" and "B/C". The remainder is resolved
     * recursively among the found menu's children. A name not found fails the test, and the
     * message shows the path still left at that level.
     */
    private static INMenu menu(List<INMenu> menus, String path) {
        String[] names = path.split("/", 2);
        INMenu found = menus.stream().filter(m -> m.getName().equals(names[0])).findFirst().orElseThrow(() -> new AssertionError("no menu " + path));
        return names.length == 1 ? found : menu(found.getChildren(), names[1]);
    }

    /**
     * Casts the leaf's action event to INActionEvt_ShowComponent, so a leaf with any other kind of
     * action throws ClassCastException instead of returning a class.
     */
    private static Class<?> opens(INDock dock, String path) {
        return ((INActionEvt_ShowComponent) menu(dock.getDockMenus(), path).getActionEvent()).getComponentClass();
    }

    @Test
    void dockMenusOpenTheirForms() {
        INDock dock = new IncAppTransport().getWebIncDock(session);
        assertEquals(List.of("Anagrafiche", "Viaggi", "Documenti", "Calendario"), dock.getDockMenus().stream().map(INMenu::getName).toList());
        assertEquals(FrmINTransportPerson.class, opens(dock, "Anagrafiche/Contatti/Archivio"));
        assertEquals(FrmPersonType.class, opens(dock, "Anagrafiche/Contatti/Tipologia"));
        assertEquals(FrmPersonContactSource.class, opens(dock, "Anagrafiche/Contatti/Tipologia Fonti"));
        assertEquals(FrmTypeTravel.class, opens(dock, "Anagrafiche/Listini/Tipologia Viaggi"));
        assertEquals(FrmGroupTravelPriceListsRegistry.class, opens(dock, "Anagrafiche/Listini/Gestione Listini"));
        // Automezzi is checked only for having three children, not for the forms they open.
        assertEquals(3, menu(dock.getDockMenus(), "Anagrafiche/Automezzi").getChildren().size());
        assertEquals(FrmWarehousesRegistry.class, opens(dock, "Anagrafiche/Depositi"));
        assertEquals(FrmWorkstations.class, opens(dock, "Anagrafiche/Definisci Postazioni"));
        assertEquals(FrmListaViaggi.class, opens(dock, "Viaggi/Gestione"));
        assertEquals(FrmOrderType.class, opens(dock, "Viaggi/Tipo Viaggi"));
        assertEquals(FrmOrderWorkstations.class, opens(dock, "Viaggi/Viaggi delle postazioni"));
        assertEquals(FrmDocumentry.class, opens(dock, "Documenti/Registrazione Documenti"));
        assertEquals(FrmExpiredNotification.class, opens(dock, "Calendario/Notifiche"));
    }

    @Test
    void dockShowsUnreadNotificationsOfTheApp() throws Exception {
        // Notifications are tied to an app through its canonical class name in class_AppRef.
        String app = IncAppTransport.class.getCanonicalName();
        insert(INNotification.class, "class_AppRef=" + app);
        insert(INNotification.class, "class_AppRef=" + app);
        // Of the four notifications, the read one and the one for other.App are left out. That
        // leaves 2 for both the Calendario menu and its Notifiche child.
        insert(INNotification.class, "class_AppRef=" + app, "status=read");
        insert(INNotification.class, "class_AppRef=other.App");
        INDock dock = new IncAppTransport().getWebIncDock(session);
        assertEquals(2, menu(dock.getDockMenus(), "Calendario").getNumberOfNotification());
        assertEquals(2, menu(dock.getDockMenus(), "Calendario/Notifiche").getNumberOfNotification());
    }
}
