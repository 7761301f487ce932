/*
 * Builds an XLSX workbook for one vehicle, chosen by the id_VehiclesRegistry request parameter. It
 * lists that vehicle's maintenance records dated on or after a requested start date. The workbook
 * is saved to a temporary file and the client gets an event to open it. RunAction writes the
 * vehicle description and a header row, then passes each Maintenance record to ExportXLSX, which
 * appends the record's detail lines and a summary row. The sheet and currentRow fields carry the
 * write position between the two methods.
 */
package com.evlelin.vehicles.action;

import com.eterea.AppEterea;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.exportdata.xlsx.INExcelExport;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;
import com.evlelin.vehicles.Maintenance;
import com.evlelin.vehicles.MaintenanceList;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.VehiclesUtility;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Action_ExportMaintenanceXLSX extends INActionBasicImplementation {

    /**
     * Sheet being filled; RunAction sets it before ExportXLSX writes to it.
     */
    Sheet sheet;
    /**
     * Next row to create; RunAction doesn't reset it, so the layout starts at row 0 only while the
     * field is still 0.
     */
    int currentRow = 0;
    int newSheetCounter = 0;

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        try {
            String startDate = intask.getInhttpparam().getNoNullParamValue("startDate");
            // Used both to look up the vehicle and, once escaped, to filter the maintenance query.
            String id_vehicle = intask.getInhttpparam().getNoNullParamValue("id_VehiclesRegistry");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateStart = f.parse(startDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateStart);
                cal.add(Calendar.DATE, 1);
                
                Date dateEnd = cal.getTime();
                System.out.println(dateStart.getTime());
                // An unknown code ends the task with TASK_ERROR before any file is created.
                VehiclesRegistry vhc = VehiclesUtility.getNewInstance(inws).getVehiclesFromVehicleCode(id_vehicle);
                if (vhc == null) {
                    return INTASK_STATUS.TASK_ERROR;
                }
                // The file name carries the task ID, e.g. task 42 writes Export_data42.xlsx in the
                // temporary area.
                INFile file = new INFile(AppEterea.class, INAreaContext.TEMP, inws, "Export_data" + intask.getTaskID() + ".xlsx");
                INExcelExport export = new INExcelExport(file.getOutputStream());
                  sheet = export.getWorkBook().createSheet("Manutenzione Targa " + vhc.getVehiclesNumberPlate());
                // Row 0 holds only the vehicle description in column 0 and row 1 the column
                // headers, so data starts at row 2.
                Row row = sheet.createRow(currentRow);
                row.createCell(0).setCellValue(vhc.getVehiclesFullDescription());
                currentRow++;
                row = sheet.createRow(currentRow);
                row.createCell(1).setCellValue("Data");
                row.createCell(2).setCellValue("Tipo manutenzione");
                row.createCell(3).setCellValue("Descrizione");
                row.createCell(4).setCellValue("Prezzo");
                row.createCell(5).setCellValue("Sconto");
                row.createCell(6).setCellValue("Totale");
                currentRow++;
                // the request parameter goes into the query text, so quotes and backslashes are escaped
                String safeIdVehicle = id_vehicle.replace("\\", "\\\\").replace("'", "''");
                // Matches maintenance by the escaped parameter and by operationDate in epoch
                // milliseconds from local midnight of the start day onward, with no upper bound.
                List<INAbstractRecordObject> listMaintance = INFactoryRecords.getNewIstance(inws).getRecordsObjects("id_VehiclesRegistry = '" + safeIdVehicle + "'" + " AND operationDate >= " + dateStart.getTime() , "", "", Maintenance.class);
                for (INAbstractRecordObject maintenace : listMaintance) { 
                   Maintenance mntc = (Maintenance) maintenace; 
                            if (mntc != null) {
                                ExportXLSX(mntc, inws);
                            }
                }
                // The workbook reaches the file only after every record is written.
                export.saveWorkBookToFile();
                intask.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));
                return INTASK_STATUS.TASK_END;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_ExportMaintenanceXLSX.class.getName()).log(Level.SEVERE, null, ex);
        }

        return INTASK_STATUS.TASK_ERROR;
    }

    /**
     * For one maintenance record, loads its MaintenanceList lines by id_Maintenance and writes a
     * row per line with the day, description, VAT-inclusive price and discount. It then adds a
     * closing row with the maintenance type in column 2 and the total in column 6. A line that
     * throws is logged without advancing currentRow, so the next line is created at the same
     * index.
     */
    private void ExportXLSX(Maintenance absMntc, INWebSession session) {        
        List<INAbstractRecordObject> listMaintance = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_Maintenance='" + absMntc.getId_Maintenance() + "'", "", "", MaintenanceList.class, true);
        for (INAbstractRecordObject mntcList : listMaintance) {
            if (sheet != null) {
                try {
                    MaintenanceList mntc = (MaintenanceList) mntcList;
                    // The time is cut to local midnight and printed as dd-MM-yyyy, e.g. an
                    // operation at 2024-03-10 15:30 shows as 10-03-2024.
                    Date date = new Date(absMntc.getOperationDate());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    date.setTime(cal.getTimeInMillis());
                    Row row = sheet.createRow(currentRow);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    row.createCell(1).setCellValue(format.format(date));
                    row.createCell(3).setCellValue(mntc.getDescription());
                row.createCell(4).setCellValue(mntc.getTotalPriceVAT().toString());
                row.createCell(5).setCellValue(mntc.getDiscountOnly());             
                    currentRow++;                    
                } catch (Exception ex) {
                    Logger.getLogger(Action_ExportMaintenanceXLSX.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // Written even when no lines were found, so each maintenance record adds at least one row,
        // with the total under the Totale header.
        Row row = sheet.createRow(currentRow);
        row.createCell(2).setCellValue(absMntc.getMaintenceType());
                    row.createCell(6).setCellValue(absMntc.getTotalPrice().toString());        
        currentRow++;
    }
    
    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }
}
