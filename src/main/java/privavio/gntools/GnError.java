/*
 * Appends text lines to a dated log file named path/yyyymmdd plus an optional suffix and an
 * extension, opening and closing the file on each write. updateFilename keeps the name and the day
 * it was built for, and rebuilds the name when GnDate reports a different day, so writes move to a
 * new file when the day changes.
 */
package privavio.gntools;

import java.io.FileOutputStream;
import java.io.PrintWriter;

public class GnError {

    ////Algorithm////
    String  filename;
    /**
     * Day the current filename was built for; empty forces a rebuild.
     */
    String  date;     //  yyyymmdd
    String  ext;      //  Extension  default "log"
    String  additional;
    String  path;

    /*******************************************
     *
     *    Function   Constructor
     *
     *******************************************/
    public GnError(String path)    {
      // The extension defaults to log, and the empty date makes updateFilename build the name at
      // once.
      ext               =  "log";
      date              =  "";
      additional        =   "";
      this.path         =   path;
      updateFilename();
   }

    /*******************************************
     *
     *    Function   Constructor
     *
     *******************************************/
    public GnError(String path,String ext)  {
      this.ext         =  ext;
      date             =  "";
      additional       =  "";
      this.path        =  path;
      updateFilename();
    }

    /*******************************************
     *
     *    Function   Constructor
     *
     *******************************************/
    public GnError(String path,String additional,String ext)   {
      this.ext          =  ext;
      date              =  "";
      this.additional   =  additional;
      this.path         =  path;
      updateFilename();
    }

    /*******************************************
     *
     *    Function   Add additional filename
     *
     *******************************************/
    public void      addFileName(String  additional)   {
        // Clearing the date makes the next dumpLog rebuild the name with it.
        this.additional   =   additional;
        date              =   "";
    }

    /************************************************
     *
     *          FUNCTION  Dump Error log
     *
     ************************************************/
    public  synchronized int dumpLog(String  sentence) {
        FileOutputStream out;     // declare a file output object
        PrintWriter p;      // declare a print stream object
        // Called first so a write after midnight goes to the new day's file.
        updateFilename();
        try {
            // Opened in append mode, so earlier lines of the day are kept. Returns 0 after a
            // write, and 1 with a console message if opening or writing fails.
            out           =   new FileOutputStream(filename,true);
            p             =   new PrintWriter(out);
            p.println(sentence);
            p.close();
            out.close();
            return 0;
        } catch (java.lang.Exception e) {
            System.out.println("Error::dumpLog file open/write fail");
        }
         return 1;
    }

   /*********************************************
    *
    *      Function  update filename
    *
    *********************************************/
   void  updateFilename()   {
        long   time  =  System.currentTimeMillis();
        // Example: path logs, additional _x and ext log on 13 August 1999 give
        // logs/19990813_x.log.
        if(date.compareTo(GnDate.getYMD(time))!=0)   {
          filename  =   path+"/"+
                        GnDate.getYMD(time)+additional+
                        "."+ext;
          date      =   GnDate.getYMD(time);
        }
    }

}
