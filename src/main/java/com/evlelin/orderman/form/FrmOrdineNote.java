/*
 * Notes dialog for the order chosen in "dblOrdine". The list shows Inc_Note records whose
 * class_TableRef is the Ordine class name and whose id_record_Ref is the @dblOrdine value. New
 * notes come from Ordine's _getNewNote command, and CardPanelNote builds the detail card on the
 * Inc_Note data source.
 */
package com.evlelin.orderman.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.orderman.Ordine;
import com.innote.data.Inc_Note;
import com.innote.data.form.CardPanelNote;

public class FrmOrdineNote extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);

        setTitle("Note");
        setDimension(800, 750);
        setDialogFrame(true);

        INDataSource data = new INDataSource(Inc_Note.class, "id_Inc_Note");

        // With the class names filled in, the filter compares class_TableRef with
        // 'com.evlelin.orderman.Ordine' and id_record_Ref with '@dblOrdine'.
        data.setSelectRecordCommand("callappcommand?command=getrecords::class=" + Inc_Note.class.getCanonicalName() + "::incfilter=class_TableRef<eq>'"
                + Ordine.class.getCanonicalName() + "'<and>id_record_Ref<eq>'@dblOrdine' ");

        data.setNewRecordCommand(Ordine.class, "_getNewNote", "id_Ordine=@dblOrdine");

        INDBList lista = new INDBList("db_list_note", data, getCard_detail());
        lista.AddDBListColumn("Titolo", "title", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Data registrazione", "note_Date", INDBListColumnType.DATE);
        // The owner column shows the userWhoWrites field.
        lista.AddDBListColumn("Proprietario", "userWhoWrites", INDBListColumnType.TEXT);
        getCard_consultation().AddComponents(lista);

        // The card's data source is set first; then CardPanelNote is created on that card and its
        // init() is called.
        INDataSource data_sourceScheda = new INDataSource(Inc_Note.class);
        getCard_detail().setDataSource(data_sourceScheda);

        CardPanelNote card = new CardPanelNote(getCard_detail(), lista);
        card.init();

    }

}
