/*
 * Checks workstation records through the form and the web lookup. A new row in dblWorkstations
 * must get the next generated code, AAAA then AAAB, and a save must keep the typed description and
 * address. _getAddressFromCode must return the matching workstation as a JSON object and "[]" when
 * no code matches.
 */
package com.evlelin.workstations;

import com.evlelin.ScreenTestBase;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.sf.json.JSONObject;
import org.junit.jupiter.api.Test;

class WorkstationsTest extends ScreenTestBase {

    @Test
    void newWorkstationGetsCodeAndSaves() throws Exception {
        FrmWorkstations form = open(FrmWorkstations.class, "");
        INDBList workstations = component(form, "dblWorkstations");
        Workstations workstation = newRecord(workstations, form, null);
        assertEquals("AAAA", workstation.getWorkstationsCode());
        // A second new record takes the next code, so codes are not reused while the first is
        // still unsaved.
        assertEquals("AAAB", ((Workstations) newRecord(workstations, form, null)).getWorkstationsCode());
        workstation = save(form, workstation, "workstationsDescription=Deposito Nord", "workstationsStreet=Via Roma 1", "workstationsCity=Milano");
        assertEquals(List.of("Deposito Nord", "Via Roma 1", "Milano"), List.of(workstation.getWorkstationsDescription(),
                workstation.getWorkstationsStreet(), workstation.getWorkstationsCity()));
    }

    @Test
    void addressFromCodeGivesTheWorkstationElseAnEmptyList() throws Exception {
        insert(Workstations.class, "workstationsStreet=Via Roma 1", "workstationsCity=Milano");
        insert(Workstations.class, "workstationsStreet=Via Toledo 2", "workstationsCity=Napoli");
        // The first workstation inserted without a code is expected to get AAAA, which the lookup
        // finds.
        JSONObject roma = JSONObject.fromObject(call(Workstations.class, "_getAddressFromCode", "workstationsCode=AAAA"));
        assertEquals(List.of("AAAA", "Via Roma 1", "Milano"), List.of(roma.getString("workstationsCode"),
                roma.getString("workstationsStreet"), roma.getString("workstationsCity")));
        // A code holding a colon and a backslash must still be matched as typed, even though
        // parameters are otherwise separated by "::".
        insert(Workstations.class, "workstationsCode=C:\\NORD", "workstationsCity=Torino");
        assertEquals("Torino", JSONObject.fromObject(call(Workstations.class, "_getAddressFromCode", "workstationsCode=C:\\NORD")).getString("workstationsCity"));
        // Neither an unknown code nor a code made of quotes and OR may match any row; both must
        // give "[]".
        for (String code : List.of("ZZZZ", "' OR ''='")) {
            assertEquals("[]", call(Workstations.class, "_getAddressFromCode", "workstationsCode=" + code), code);
        }
    }
}
