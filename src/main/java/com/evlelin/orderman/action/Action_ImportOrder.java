/*
 * Imports orders from the first sheet of an uploaded Excel workbook. First a unique import code is
 * built and saved on the import record, together with the import time. The sheet is then scanned
 * row by row. An AGENDA row sets the current date. Each row whose first cell is a weekday name
 * becomes an Ordine, built from fixed columns and tagged with the import code and time. The first
 * row that throws stops the whole import with an error dialog. A service SQL connection is
 * requested at the start and closed in finally.
 */
package com.evlelin.orderman.action;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.action.ActionImportaFileAnagrafica;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.exportdata.xlsx.INExcelImport;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionImportFromFile;
import com.inceptium.gui.action.event.INActionEvt_ShowDialogFrame;
import com.inceptium.gui.desktop.form.uploadlink.INVirtualRecordImportFile;
import com.inceptium.io.file.INFile;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;
import com.evlelin.orderman.Ordine;
import com.evlelin.pricelists.Travel_PriceListsRegister;
import com.evlelin.vehicles.VehiclesRegistry;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class Action_ImportOrder extends INActionImportFromFile{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session, INFile file) {
        // Declared outside the try so that finally can close it. It stays null if a failure
        // happens before the request returns.
        Connection cnn_service = null;
        try {
            System.out.println(" importo file -> "+file.getFileName());
            INExcelImport imp = new INExcelImport();
            Workbook wb = imp.importFile(file.getInputStream());
            Sheet sheet = wb.getSheetAt(0);
            // getLastRowNum gives the zero-based index of the last row, which is why the loop runs
            // while i <= allrow.
            int allrow= sheet.getLastRowNum();
           System.out.println(" Righe -> "+allrow);
            INVirtualRecordImportFile importRecordFile =new INVirtualRecordImportFile();
            importRecordFile.setSession(session);
            importRecordFile.loadValue();
            
            INCodeGeneration codGen =new INCodeGeneration("AAAA",true);
            codGen.getNewCode();
            // The code joins, with hyphens, the server ID, the next two codes from codGen and the
            // current milliseconds.
            String importCode=INBridge.infoServer.getServerID()+"-"+codGen.getNewCode()+"-"+codGen.getNewCode()+"-"+System.currentTimeMillis();
            // A single timestamp is taken once and shared by the import record and every order of
            // this run.
            long currentImportTime =System.currentTimeMillis();
            // A new SQL connection is requested and its returned object is cast to Connection. It
            // is then set, with this session, on the session's InceptiumID.
            INServerRequest req =INBridge.containerINServerRequest.addNewRequest(INServerRequestType.NEW_SQLCONNECTION_SERVER, null, "");
          //effettuo la richiesta per una connessione 
          cnn_service =(Connection)req.getReturnedObject();
          session.getInceptiumID().setSql_connection(cnn_service);
          session.getInceptiumID().setWeb_Session(session);
            // the import's code is recorded before its rows, so that an import that fails halfway can be undone too
            importRecordFile.setLastImportCode(importCode);
              importRecordFile.setLastImportTime(currentImportTime);
              importRecordFile.SaveRecord(true);
            // The date carries across rows. The latest AGENDA row sets it and every later order
            // row uses it. It stays null until the first AGENDA row.
            Date date=null;
            for(int i=0;i<=allrow; i++) {
                // Because of this per-row try, any failing row ends the whole import with
                // TASK_ERROR instead of skipping that row. Orders already inserted are kept.
                try{
              // Rows that are absent from the sheet (getRow returns null) are skipped.
              if(sheet.getRow(i)==null) continue;
          
              DataFormatter formatter = new DataFormatter();
              String value =formatter.formatCellValue(sheet.getRow(i).getCell(0));
               System.out.println(value.replace(" ", ""));
              // Spaces are removed before the prefix check. The date is the text between the first
              // and second '*' with underscores removed. If there is no '*', array[1] throws and
              // the import ends.
              if(value.replace(" ", "").startsWith("AGENDA")){
                  String[] array=value.split("\\*");
                  System.out.println("Data : "+array[1].replace("_",""));
                  // A value of "//" (an unfilled dd/MM/yyyy template) leaves the previous date in
                  // place. Any other text that fails to parse throws and ends the import.
                  if(!array[1].replace("_","").equals("//")){
                      date = new SimpleDateFormat("dd/MM/yyyy").parse(array[1].replace("_",""));         
                      System.out.println("Data : "+date.getTime());
                  }
                  
              }
              
              // Only an exact weekday name, case-insensitive and with no accents or extra spaces,
              // starts an order. Every other row only feeds the AGENDA check above.
              if(value.equalsIgnoreCase("Lunedi") ||
                   value.equalsIgnoreCase("Martedi") ||
                      value.equalsIgnoreCase("Mercoledi") ||
                      value.equalsIgnoreCase("Giovedi") ||
                      value.equalsIgnoreCase("Venerdi") ||
                      value.equalsIgnoreCase("Sabato") ||
                      value.equalsIgnoreCase("Domenica")){
                  
                 Ordine order =new Ordine();
                 order.setWeb_Session(session);
                 order.setSql_connection(session.getCnn_sql());
                  if(sheet.getRow(i).getCell(1) !=null){
                    formatter = new DataFormatter();
                    value =formatter.formatCellValue(sheet.getRow(i).getCell(1));
                    System.out.print(" "+value+" ");
                     // The column 1 value is looked up in Travel_PriceListsRegister by cc. If a
                     // match is found, codFiliare becomes the price list code, a space, then the
                     // travel price list code. Otherwise codFiliare is left unset.
                     Travel_PriceListsRegister travel =(Travel_PriceListsRegister)INFactoryRecords.getNewIstance(session).getSingleRecordObject(Travel_PriceListsRegister.class,"where cc='"+escapeSqlLiteral(value)+"'",true);
                     if(travel !=null) {
                         System.out.println("CC : "+travel.getPriceListsCode()+" "+travel.getTravelpriceListsCode());
                         order.setCodFiliare(travel.getPriceListsCode()+" "+travel.getTravelpriceListsCode());
                     }   
                }
                   if(sheet.getRow(i).getCell(3) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(3));     
                           System.out.print(" "+value+" ");
                           // Column 3 is read as hh:mm. For example, 07:45 sets hour 7 and minute
                           // 45 on the AGENDA date. Before any AGENDA date, today's date is used.
                           // A value without ':' or with non-numeric parts throws.
                           String time[]=value.split("\\:");
                           Calendar calendar=Calendar.getInstance();
                           if(date!=null) calendar.setTime(date);
                           calendar.set(Calendar.MILLISECOND, 0);
                           calendar.set(Calendar.SECOND, 0);
                           calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
                           
                           calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
                           System.out.println("Ora : "+calendar.getTimeInMillis());
                           order.setOra(calendar.getTimeInMillis());
                  }
                   
                  // Columns 7 to 10 each add to numeroPallet, and empty cells are skipped.
                  // Starting from 0, cells with 2, empty, 3 and 1 give 6. Non-numeric text throws
                  // NumberFormatException and ends the import.
                  if(sheet.getRow(i).getCell(7) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(7));     
                           System.out.print(" "+value+" ");
                           if(!value.isEmpty()) order.setNumeroPallet(order.getNumeroPallet()+Integer.parseInt(value));
                  }
                  if(sheet.getRow(i).getCell(8) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(8));     
                           System.out.print(" "+value+" ");
                           if(!value.isEmpty()) order.setNumeroPallet(order.getNumeroPallet()+Integer.parseInt(value));
                  }
                  if(sheet.getRow(i).getCell(9) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(9));     
                           System.out.print(" "+value+" ");
                           if(!value.isEmpty()) order.setNumeroPallet(order.getNumeroPallet()+Integer.parseInt(value));
                  }
                   if(sheet.getRow(i).getCell(10) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(10));     
                           System.out.print(" "+value+" ");
                           if(!value.isEmpty()) order.setNumeroPallet(order.getNumeroPallet()+Integer.parseInt(value));
                  }
                     // Columns 11 and 12 are looked up in CustomersAndSuppliers by personCode, and
                     // column 13 in VehiclesRegistry by plate. The results are only printed and
                     // never set on the order.
                     if(sheet.getRow(i).getCell(11) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(11));     
                           System.out.print(" "+value+" ");
                           CustomersAndSuppliers subvec =INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class,"where personCode ='"+escapeSqlLiteral(value)+"'");
                           if(subvec !=null) System.out.println("SubVec : "+value);
                           
                  }
                  if(sheet.getRow(i).getCell(12) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(12));     
                           System.out.print(" "+value+" ");
                            CustomersAndSuppliers autista =INFactoryRecords.getNewIstance(session).getSingleRecordObject(CustomersAndSuppliers.class,"where personCode ='"+escapeSqlLiteral(value)+"'");
                           if(autista !=null) System.out.println("Autista : "+value);
                  }
                    if(sheet.getRow(i).getCell(13) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(13));     
                           System.out.print(" "+value+" ");
                           VehiclesRegistry vehicle=INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class,"where vehiclesNumberPlate='"+escapeSqlLiteral(value)+"'");
                           if(vehicle!=null) System.out.println("Autista : "+vehicle.getVehiclesBaseCode());
                           
                     }
                      if(sheet.getRow(i).getCell(14) !=null){
                      formatter = new DataFormatter();
                      value =formatter.formatCellValue(sheet.getRow(i).getCell(14));     
                           System.out.print(" "+value+" ");
                            // The column 14 note is stored as a Base64 string.
                            order.setOrderNote_64(INJSonUtility.getNewInstance().getBase64String(value));
                     }
                    // Tagging each order with the run's code and time is what lets the annul
                    // action delete this batch by lastImportCode.
                    order.setLastImportCode(importCode);
                    order.setLastImportTime(currentImportTime);
                    // Each order is inserted as soon as it is built. If a later row fails, the
                    // earlier orders stay in the table.
                    order.addToDB();
                  
              }
               System.out.print("\n");
                }catch(Exception e){
                      Logger.getLogger(ActionImportaFileAnagrafica.class.getName()).log(Level.SEVERE, null, e);
                        running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session,session.translate("Info Sistema"),session.translate("Ci sono stati problemi durante l'importazione")));
                      return INTASK_STATUS.TASK_ERROR;
                    }
            
         }
            // The success dialog appears only after every row has been processed without an
            // exception.
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session,session.translate("Info Sistema"),session.translate("Importazione Avvenuta Con succetto !!!")));
            return INTASK_STATUS.TASK_END;
        } catch (Exception ex) {
            Logger.getLogger(ActionImportaFileAnagrafica.class.getName()).log(Level.SEVERE, null, ex);
            running_task.setNewEventFromTask(new INActionEvt_ShowDialogFrame(session,session.translate("Info Sistema"),session.translate("Ci sono stati problemi durante l'importazione")));
            return INTASK_STATUS.TASK_ERROR;
        } finally {
            try {
                // This runs on every exit path, including both TASK_ERROR returns. A failure while
                // closing the connection is only logged.
                if (cnn_service != null) cnn_service.close();
            } catch (SQLException ex) {
                Logger.getLogger(Action_ImportOrder.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
       
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
             return 120;
    }

    /**
     * Doubles backslashes and then single quotes. For example, D'Ambra becomes D''Ambra before it
     * goes inside the quoted literal.
     */
    private static String escapeSqlLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
}
