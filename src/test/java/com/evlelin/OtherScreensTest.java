/*
 * Checks that screens from other modules open with their expected titles when reached the way a
 * user reaches them. Those ways are any dock menu at any depth, or any component of the transport
 * person form. For each expected form class, the first matching show-component event is taken, and
 * the form is opened with that event's own parameter.
 */
package com.evlelin;

import com.eterea.data.registry.person.form.FrmPersonContactSource;
import com.eterea.data.registry.person.form.FrmPersonDocumentry;
import com.eterea.data.registry.person.form.FrmPersonOtherContactDetails;
import com.eterea.data.registry.person.form.FrmPersonShipping;
import com.eterea.data.registry.person.form.FrmPersonType;
import com.eterea.data.warehouses.form.FrmWarehousesRegistry;
import com.evlelin.person.FrmINTransportPerson;
import com.incalendar.data.form.FrmExpiredNotification;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.form.INForm;
import com.inceptium.gui.menu.INMenu;
import com.indoc.data.documentary.form.FrmDocumentry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OtherScreensTest extends ScreenTestBase {

    /**
     * Collects the action event of every menu, whatever its type, depth-first with each parent
     * before its children. The caller does the filtering.
     */
    private static void opened(List<INMenu> menus, List<Object> events) {
        for (INMenu menu : menus) {
            events.add(menu.getActionEvent());
            opened(menu.getChildren(), events);
        }
    }

    @Test
    void otherAppsScreensOpenFromMenuAndContacts() throws Exception {
        List<Object> events = new ArrayList<>();
        opened(app.getWebIncDock(session).getDockMenus(), events);
        // Person form components are added after the menus. Because findFirst takes the earliest
        // event, a form reachable both ways is opened with the menu's parameter.
        components(open(FrmINTransportPerson.class, "")).stream().map(INComponent::getActionEvent).forEach(events::add);
        Map<Class<?>, String> screens = Map.of(FrmPersonType.class, "Tipologia Contatti", FrmPersonContactSource.class, "Tipologia Fonti",
                FrmWarehousesRegistry.class, "Depositi", FrmPersonOtherContactDetails.class, "Altri Recapiti", FrmPersonShipping.class, "Altri Indirizzi",
                FrmPersonDocumentry.class, "Altri Documenti", FrmDocumentry.class, "Registrazione Documenti", FrmExpiredNotification.class, "Notifiche");
        for (Map.Entry<Class<?>, String> screen : screens.entrySet()) {
            // orElseThrow fails the test when neither a menu nor a person form component opens
            // that form class.
            INActionEvt_ShowComponent show = (INActionEvt_ShowComponent) events.stream()
                    .filter(e -> e instanceof INActionEvt_ShowComponent s && s.getComponentClass() == screen.getKey()).findFirst().orElseThrow();
            assertEquals(screen.getValue(), ((INForm) open(show.getComponentClass(), show.getParameter())).getTitle());
        }
    }
}
