// Stand-in for the platform's Excel reader: an Apache POI workbook from a stream.
package com.inceptium.core.exportdata.xlsx;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class INExcelImport {

    public Workbook importFile(InputStream in) throws IOException {
        return WorkbookFactory.create(in);
    }
}
