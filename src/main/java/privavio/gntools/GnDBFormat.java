package privavio.gntools;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GnDBFormat {

    ////Algorithm////

    public static  void  dumpDel(ResultSet rs,PrintWriter  pw)
           throws  SQLException      {
        // Writes each row as one line of double-quoted, comma-separated values, e.g. "7","abc";
        // SQL NULL prints as "null", and a double quote in a value is doubled. pw is neither
        // flushed nor closed here.
        int         numberofcolumn   =  0;
        String      line             =  "";


        ResultSetMetaData rsmd = rs.getMetaData();
        numberofcolumn  =  rsmd.getColumnCount();
        int[]   buffersize   =  new   int[numberofcolumn];
        String[] columnname  =  new   String[numberofcolumn];

        for(int i=0;i<numberofcolumn;i++) {
           // Width is the larger of name length and precision, e.g. a column ID with precision 10
           // gives 10.
           if(rsmd.getColumnName(i+1).length() > rsmd.getPrecision(i+1))
              buffersize[i] = rsmd.getColumnName(i+1).length();
           else
              buffersize[i] = rsmd.getPrecision(i+1);
           columnname[i] = rsmd.getColumnName(i+1);
         }

       while(rs.next()) {
          line = "\"";
          for(int x=0;x<numberofcolumn;x++) {
               String value = String.valueOf(rs.getString(x+1)).replace("\"","\"\"");
               if(x==0)  {
                 line = line+value+"\"";
               } else  {
                 line = line+",\""+value+"\"";
               }
          }
               pw.println(line);
       }
   }
}
