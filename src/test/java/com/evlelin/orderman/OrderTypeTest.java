/*
 * Opens the order-type form and checks that its list shows the code and description columns, that
 * each new record from the list takes the next generated code, AAAA then AAAB, and that a
 * description set and saved is read back from the database.
 */
package com.evlelin.orderman;

import com.evlelin.ScreenTestBase;
import com.evlelin.orderman.form.FrmOrderType;
import com.inceptium.gui.desktop.dblist.INDBList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrderTypeTest extends ScreenTestBase {

    @Test
    void orderTypesListGetsGeneratedCodesAndSaves() throws Exception {
        FrmOrderType form = open(FrmOrderType.class, "");
        INDBList types = component(form, "dblOrderType");
        assertEquals(List.of("codOrderType", "descriptionOrderType"), types.getColumns().stream().map(c -> c[1]).toList());
        OrderType type = newRecord(types, form, null);
        assertEquals("AAAA", type.getCodOrderType());
        assertEquals("AAAB", ((OrderType) newRecord(types, form, null)).getCodOrderType());
        type.setDescriptionOrderType("Consegna");
        type.updateCurrentIDToDB(true);
        assertEquals("Consegna", load(OrderType.class, id(type)).getDescriptionOrderType());
    }
}
