/*
 * Checks that the File & Link screen opened from three detail cards lists only the links of the
 * record it was opened for. linksShown inserts two records of the given class and attaches one
 * link to each, keyed by class name and record id. It opens the form, then opens the link screen
 * through the card's "mostraLInk" button with the first record, and reads the fileName column.
 * Setup runs at once, but the assertion comes back as an Executable, so assertAll reports every
 * form's result instead of stopping at the first mismatch.
 */
package com.evlelin.vehicles.form;

import com.evlelin.ScreenTestBase;
import com.evlelin.orderman.OrdineListaMovimentiAutomezzo;
import com.evlelin.orderman.form.FrmOrdineListaMovimentiAutomezzo;
import com.evlelin.vehicles.MaintenanceList;
import com.evlelin.vehicles.RefuelingList;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class FileLinkTest extends ScreenTestBase {

    private static Executable linksShown(Class<? extends INStandardDataForm> formClass, Class<? extends INAbstractRecordObject> recordClass) throws Exception {
        INAbstractRecordObject record = insert(recordClass);
        INAbstractRecordObject other = insert(recordClass);
        // The expected file name is the form's simple name, so a link shown under the wrong form
        // would not match.
        insert(INTableUrlLink.class, "class_TableRef=" + recordClass.getName(), "id_record_Ref=" + id(record), "fileName=" + formClass.getSimpleName() + ".pdf");
        // This link belongs to the other record of the same class and must not be listed.
        insert(INTableUrlLink.class, "class_TableRef=" + recordClass.getName(), "id_record_Ref=" + id(other), "fileName=other.pdf");
        INStandardDataForm form = open(formClass, "");
        INFrmTableUrlLink links = open(component(form.getCard_detail(), "mostraLInk"), form, record);
        List<String> shown = column(rows(list(links), links, null), "fileName");
        return () -> assertEquals(List.of(formClass.getSimpleName() + ".pdf"), shown, formClass.getSimpleName() + " opens File & Link");
    }

    @Test
    void fileAndLinkShowsTheLinksOfTheSelectedRow() throws Exception {
        assertAll(linksShown(FrmOrdineListaMovimentiAutomezzo.class, OrdineListaMovimentiAutomezzo.class),
                linksShown(FrmMaintenanceList.class, MaintenanceList.class),
                linksShown(FrmRefuelingList.class, RefuelingList.class));
    }
}
