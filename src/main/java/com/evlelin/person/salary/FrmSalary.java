/*
 * Builds a dialog form that lists and edits the Salary records of one person for the current
 * calendar month. initComponent works out the first and last millisecond of the month and puts
 * them, with the @dblPerson token, into the datasource's select command. That single datasource is
 * shared by the consultation list and the detail card. The detail card's save button writes Salary
 * records back to the database.
 */
package com.evlelin.person.salary;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.associati.PersonUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Guadagni del mese corrente della persona selezionata
 */
public class FrmSalary extends INStandardDataForm
{

    @Override
    public void initComponent( INHttpRequestParams param, INWebSession session )
    {
        super.initComponent( param, session );

        setPosition( 20, 20 );

        setDimension( 1100, 750 );
        setDialogFrame( true );

        setTitle( "Guadagni ultimo mese" );

        // Salary records in this datasource are keyed by their id_Salary field.
        INDataSource datasource = new INDataSource( Salary.class, "id_Salary" );

        // Truncates the current moment to midnight on the first of the month. For example, any
        // time in a 30-day month becomes day 1 at 00:00:00.000.
        Calendar cal = Calendar.getInstance( Locale.ITALY );
        cal.set( Calendar.DAY_OF_MONTH, 1 );
        cal.set( Calendar.SECOND, 0 );
        cal.set( Calendar.MILLISECOND, 0 );
        cal.set( Calendar.MINUTE, 0 );
        cal.set( Calendar.HOUR_OF_DAY, 0 );
        Date firstDay = cal.getTime();
        // Moves to the month's last day, then forward one day and back one millisecond, so lastDay
        // is the month's final millisecond. For a 30-day month, day 30 becomes day 1 of the next
        // month at 00:00:00.000, then day 30 at 23:59:59.999.
        cal.set( Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMaximum( Calendar.DAY_OF_MONTH ) );
        cal.add( Calendar.DAY_OF_MONTH, 1 );
        cal.add( Calendar.MILLISECOND, -1 );
        Date lastDay = cal.getTime();
        
        // Keeps rows whose person id equals the @dblPerson token and whose day lies between
        // firstDay and lastDay inclusive. Both bounds are epoch milliseconds from Date.getTime.
        datasource.setSelectRecordCommand( "callappcommand?command=getrecords::class=" + Salary.class.getCanonicalName()
                                      + "::incfilter=id_CustomersAndSuppliers<eq>'@dblPerson'"
                + "<and>day<majoreq>'"+firstDay.getTime()+"'<and>day<minoreq>'"+lastDay.getTime()+"'" );
        
        // New records come from PersonUtility._getNewSalary with the same @dblPerson token, so a
        // created record carries the person the list is filtered on.
        datasource.setNewRecordCommand( PersonUtility.class, "_getNewSalary", "id_CustomersAndSuppliers=@dblPerson" );

        // Prints the assembled select command to standard output.
        System.out.println( datasource.getSelectRecordCommand() );

        // The list is handed the detail card, and the card is then given this same datasource, so
        // both work on one set of Salary records.
        INDBList db_list = new INDBList( "dblFrmSalary", datasource, getCard_detail() );
        db_list.AddDBListColumn( "Descrizione ", "description", INDBListColumnType.TEXT );
        db_list.AddDBListColumn( "Prezzo", "priceToPay", INDBListColumnType.CURRENCY );
        db_list.AddDBListColumn( "Giorno", "day", INDBListColumnType.DATE );

        getCard_consultation().AddComponents( db_list );

        getCard_detail().setDataSource( datasource );
        getCard_detail().AddNewDataEntryBox( "Descrizione", "description", 0, 0 );
        INDataEntryBox price = getCard_detail().AddNewDataEntryBox( "Prezzo", "priceToPay", 0, 0 );
        price.setSuffix( "€" );
        getCard_detail().AddNewDataEntryBox( "Giorno", "day", 0, 1, INDataEntryBoxType.DATE );

        INButton bt_salva = getCard_detail().AddNewComponentInGrid( INButton.class, "bt_salva", 0, 3 );
        bt_salva.setText( "Salva" );
        // Pressing Salva runs a database update for the Salary class.
        bt_salva.setActionEvent( new INActionEvt_UpdateDB( Salary.class ) );

    }

}
