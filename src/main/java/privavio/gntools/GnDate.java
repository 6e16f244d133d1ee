/*
 * Converts between epoch milliseconds and compact, zero-padded date strings using one static
 * Calendar and static string fields for year through second. Each public method is synchronized
 * static, so it holds the class lock while it sets date, calls resolve to fill the string fields
 * and builds its result from them. getTimeInMillis goes the other way: it fills the fields from
 * its input and reads back milliseconds. All conversions use the default zone's standard offset
 * from standardZone, with no daylight-saving shift.
 */
package privavio.gntools;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class GnDate implements Serializable {
    /**
     * Shared by every method; getWeek with a start day changes its first day of week and restores
     * it before returning.
     */
    static Calendar    ca        = Calendar.getInstance();
    static Date        date;
    /**
     * Scratch outputs of resolve or inputs of getTimeInMillis, read within the same locked call;
     * after a call they hold whatever that call left.
     */
    static String      year;
    static String      month;
    static String      day;
    static String      hour;
    static String      minute;
    static String      second;

    ////Algorithm////

    /*************************************************
     *
     *     Function Get day of the week from milisecond
     *
     **************************************************/
    public synchronized static int  getDayOfWeek(long  time)  {
        // Returns Calendar.DAY_OF_WEEK, so 1 is Sunday through 7 for Saturday.
        int  dayofweek =  0;
        date = new Date(time);
        resolve();
        dayofweek = ca.get(java.util.Calendar.DAY_OF_WEEK);
        return  dayofweek;
    }


    /*************************************************
     *
     *     Function Get Date format string
     *
     **************************************************/
    public synchronized static String getFormatedYMDHMS(long  date)    {
        GnDate.date = new Date(date);
        resolve();
         // Example: 10:05:09 on 13 August 1999 gives 1999/08/13-10:05:09.
         return year+"/"+month+"/"+day+"-"+hour+":"+minute+":"+second;
    }


    /*************************************************
     *
     *     Function Get millisecond from yyyymmddhh
     *
     **************************************************/
    public synchronized  static long getTimeInMillis(String  datestr)   {
         long mills = 0;
         int  day;
         int  month;
         int  year;
         int  hour;
         int  min;
         int  sec;

         // Fields missing from a shorter input keep these defaults, so 199908 gives 1999-08-01
         // 00:00:00.
         GnDate.year    =  "0000";
         GnDate.month   =  "01";
         GnDate.day     =  "01";
         GnDate.hour    =  "00";
         GnDate.minute  =  "00";
         GnDate.second  =  "00";

      // A leading space or minus sign, or a length other than 4, 6, 8, 10, 12 or 14, leaves every
      // default and gives year 0. An empty string throws StringIndexOutOfBoundsException here, and
      // non-digit characters throw NumberFormatException at the parse below.
      if(datestr.charAt(0)==' ' || datestr.charAt(0)=='-') {
         GnDate.year    =  "0000";
         GnDate.month   =  "01";
         GnDate.day     =  "01";
         GnDate.hour    =  "00";
         GnDate.minute  =  "00";
         GnDate.second  =  "00";
      }  else {
         if(datestr.length()==4)  {
            GnDate.year    =  datestr.substring(0,4);
         } else if(datestr.length()==6) {
            GnDate.year    =  datestr.substring(0,4);
            GnDate.month   =  datestr.substring(4,6);
         } else if(datestr.length()==8) {
            GnDate.year    =  datestr.substring(0,4);
            GnDate.month   =  datestr.substring(4,6);
            GnDate.day     =  datestr.substring(6,8);
         } else if(datestr.length()==10) {
            GnDate.year    =  datestr.substring(0,4);
            GnDate.month   =  datestr.substring(4,6);
            GnDate.day     =  datestr.substring(6,8);
            GnDate.hour    =  datestr.substring(8,10);
         } else if(datestr.length()==12) {
            GnDate.year    =  datestr.substring(0,4);
            GnDate.month   =  datestr.substring(4,6);
            GnDate.day     =  datestr.substring(6,8);
            GnDate.hour    =  datestr.substring(8,10);
            GnDate.minute  =  datestr.substring(10,12);
         } else if(datestr.length()==14) {
            GnDate.year    =  datestr.substring(0,4);
            GnDate.month   =  datestr.substring(4,6);
            GnDate.day     =  datestr.substring(6,8);
            GnDate.hour    =  datestr.substring(8,10);
            GnDate.minute  =  datestr.substring(10,12);
            GnDate.second  =  datestr.substring(12,14);
         }
      }
        day     =  Integer.parseInt(GnDate.day);
        // Calendar months start at 0, so 08 becomes 7.
        month   =  Integer.parseInt(GnDate.month)-1;
        year    =  Integer.parseInt(GnDate.year);
        hour    =  Integer.parseInt(GnDate.hour);
        min     =  Integer.parseInt(GnDate.minute);
        sec     =  Integer.parseInt(GnDate.second);

        // Cleared first, so no millisecond or era of an earlier call carries over: a time given
        // to the second has 0 milliseconds. The zone is standard local time, as in resolve.
        // Example: "1999081310" gives 1999-08-13 10:00:00.
        ca.clear();
        ca.setTimeZone(standardZone());
        ca.set(year,month,day,hour,min,sec);
        date    = ca.getTime();
        mills   = date.getTime();
        return  mills;
    }

   /*************************************************
    *
    *      Function Get millisecond from each field
    *
    **************************************************/
   public synchronized  static long getTimeInMillis(
                                String  year,String month,
                                String  day,String hour,
                                String  minute,String second)   {
           long mills = 0;
           // Kept as given, not padded. The calendar is lenient by default, so month 13 rolls into
           // January of the next year.
           GnDate.year    =  year;
           GnDate.month   =  month;
           GnDate.day     =  day;
           GnDate.hour    =  hour;
           GnDate.minute  =  minute;
           GnDate.second  =  second;

           // Any non-numeric field throws NumberFormatException; the calendar is cleared and the
           // zone is set as in the other overload.
           ca.clear();
           ca.setTimeZone(standardZone());
           ca.set(Integer.parseInt(GnDate.year),
                  Integer.parseInt(GnDate.month)-1,
                  Integer.parseInt(GnDate.day),
                  Integer.parseInt(GnDate.hour),
                  Integer.parseInt(GnDate.minute),
                  Integer.parseInt(GnDate.second));
           date    = ca.getTime();
           mills   = date.getTime();
           return  mills;
   }

   /*************************************************
    *
    *     Function Get week of the year from milisecond
    *
    **************************************************/
   public synchronized static  String getWeek(long  time)      {
        String week = "";
        date = new Date(time);
        resolve();
        // A December day that the calendar counts as week 1 is given the next year's number, so
        // such a day in December 1999 gives 200001 rather than 199901.
        if(GnDate.month.compareTo("12")==0 && ca.get(java.util.Calendar.WEEK_OF_YEAR) == 1)  {
           GnDate.year   = Integer.toString(ca.get(java.util.Calendar.YEAR) + 1);
        }

        if(GnDate.year.compareTo("0000")== 0)
           week= "------";
        else if(ca.get(java.util.Calendar.WEEK_OF_YEAR)<10)  {
           week = GnDate.year+"0"+Integer.toString(ca.get(java.util.Calendar.WEEK_OF_YEAR));
        }  else  {
           week = GnDate.year+Integer.toString(ca.get(java.util.Calendar.WEEK_OF_YEAR));
        }
        return week;
    }

   /*************************************************
    *
    *     Function Get week of the year from milisecond
    *
    **************************************************/
   public synchronized static  String getWeek(long  time,int  start_day)      {
        String week = "";
        // start_day is a Calendar day constant such as Calendar.MONDAY. It changes how
        // WEEK_OF_YEAR is counted for this call only, because the saved value is put back after
        // the last read.
        int  save_firstday  =   ca.getFirstDayOfWeek();
        ca.setFirstDayOfWeek(start_day);

        date = new Date(time);
        resolve();

        if(GnDate.month.compareTo("12")==0 && ca.get(java.util.Calendar.WEEK_OF_YEAR)==1)
           GnDate.year   =   Integer.toString(ca.get(java.util.Calendar.YEAR) + 1);

        if(GnDate.year.compareTo("0000")== 0)
          week  = "------";
        else if(ca.get(java.util.Calendar.WEEK_OF_YEAR)<10)
          week  =  GnDate.year+"0"+Integer.toString(ca.get(java.util.Calendar.WEEK_OF_YEAR));
        else
          week  =  GnDate.year+Integer.toString(ca.get(java.util.Calendar.WEEK_OF_YEAR));
        ca.setFirstDayOfWeek(save_firstday);
        return week;
    }



   /*************************************************
    *
    *     Function Get date from milisecond
    *
    **************************************************/
   public synchronized static  String getYMD(long  time)      {
       // Eight digits for years 1000 to 9999, e.g. 19990813.
       date = new Date(time);
       resolve();
       return year+month+day;
    }

   /*************************************************
    *
    *     Function Get date from milisecond
    *
    **************************************************/
   public synchronized static  String getYMDHM(long  time)      {
      date = new Date(time);
      resolve();
      // Example: 13 August 1999 at 10:05 gives 199908131005.
      return year+month+day+hour+minute;
    }


   /*************************************************
    *
    *     Function Get date from milisecond
    *
    **************************************************/
   public synchronized  static  String getYMDHMS(long  time)      {
    date = new Date(time);
    resolve();
    // Adds seconds to the getYMDHM form, e.g. 19990813100509.
    return year+month+day+hour+minute+second;
}

   /*********************************************
    *
    *      Function  standard local time zone
    *
    *********************************************/
   static  SimpleTimeZone  standardZone()  {
       // Only the raw offset is kept, with no daylight-saving rules, so in a zone one hour ahead
       // of UTC that has summer time, a summer instant still formats at one hour ahead.
       TimeZone      timezone     =   TimeZone.getDefault();
       return  new SimpleTimeZone(timezone.getRawOffset(),timezone.getID());
   }

   /*********************************************
    *
    *      Function  resolve to millisecond
    *
    *********************************************/
   static  void  resolve()  {
       // Not synchronized itself; every caller in this class holds the class lock. The zone is
       // reset on each call because getTimeInMillis also sets it.
       ca.setTimeZone(standardZone());
       ca.setTime(date);

       // The year is not padded, while month, day, hour, minute and second below get a leading
       // zero under 10, e.g. month 8 gives 08.
       year   =  Integer.toString(ca.get(java.util.Calendar.YEAR));

       if((ca.get(java.util.Calendar.MONTH)+1)<10) {
            month   =  "0"+Integer.toString(ca.get(java.util.Calendar.MONTH)+1);
       }  else  { month  =  Integer.toString(ca.get(java.util.Calendar.MONTH)+1);
       }

        if(ca.get(java.util.Calendar.DAY_OF_MONTH)<10) {
            day      = "0"+Integer.toString(ca.get(java.util.Calendar.DAY_OF_MONTH));
        }  else  {  day  =  Integer.toString(ca.get(java.util.Calendar.DAY_OF_MONTH));
        }


        if(ca.get(java.util.Calendar.HOUR_OF_DAY)<10) {
            hour   = "0"+Integer.toString(ca.get(java.util.Calendar.HOUR_OF_DAY));
        } else  { hour  = Integer.toString(ca.get(java.util.Calendar.HOUR_OF_DAY));
        }


        if(ca.get(java.util.Calendar.MINUTE)<10) {
            minute  = "0"+Integer.toString(ca.get(java.util.Calendar.MINUTE));
        } else  {
            minute  =   Integer.toString(ca.get(java.util.Calendar.MINUTE));
        }


        if(ca.get(java.util.Calendar.SECOND)<10)  {
           second  = "0"+Integer.toString(ca.get(java.util.Calendar.SECOND));
        } else {
           second  = Integer.toString(ca.get(java.util.Calendar.SECOND));
        }
    }

}
