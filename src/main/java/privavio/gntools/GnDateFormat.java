/*
 * Formats a fixed 12-character date string, yyyymmdd followed by two week characters and two more,
 * according to a pattern of letter runs. processFormat walks the pattern one character at a time:
 * a run of y, m, d, w or x becomes the matching part of the input, and other non-alphanumeric
 * characters are copied. Problems come back as an ERROR string rather than being thrown. The
 * tables map month and day numbers to abbreviations and single characters, and main prints sample
 * results.
 */
package privavio.gntools;

public class GnDateFormat {

    /**
     * Indexed by month number, so 08 gives AUG and 00 gives ---; a month above 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    static String[]  mmonth   =  {"---","JAN","FEB","MAR","APR","MAY","JUN",
                                         "JUL","AUG","SEP","OCT","NOV","DEC"};
    /**
     * One-character month for the single m token: 1 to 9 as digits, then A, B and C for 10 to 12.
     */
    static char[]    smonth  =   {'0','1','2','3','4','5','6',
                                  '7','8','9','A','B','C'};

    /**
     * One-character day for the single d token, e.g. 10 is A and 31 is V.
     */
    static char[]    sday  =     {'0','1','2','3','4','5','6','7','8','9','A',
                                 'B','C','D','E','F','G','H','I','J','K','L',
                                 'M','N','O','P','Q','R','S','T','U','V','W',
                                  'X','Y','Z'};

    /**
     * Samples: yyyy/mmm/dd with 199908130000 gives 1999/AUG/13, and m d yyyy with 199910130000
     * gives A D 1999. The last three show the errors for a stray letter, a stray digit and a
     * trailing space.
     */
    public static void main(String[] args) {
        System.out.println(processFormat("yyyy/mmm/dd","199908130000"));
        System.out.println(processFormat("yy/mmm/dd","199908130000"));
        System.out.println(processFormat("mmm/dd/yy","199908130000"));
        System.out.println(processFormat("mmm-dd-yy","199908130000"));
        System.out.println(processFormat("mm-dd-yy","199908130000"));
        System.out.println(processFormat("mm-dd-yyyy","199908130000"));
        System.out.println(processFormat("mm-/dd-/yyyy","199908130000"));
        System.out.println(processFormat("mm dd yyyy","199908130000"));
        System.out.println(processFormat("m d yyyy","199910130000"));
        System.out.println(processFormat("m d yyyy","199911130000"));
        System.out.println(processFormat("m d yyyy","199912130000"));
        System.out.println(processFormat("m d yyyy","199910010000"));
        System.out.println(processFormat("m d yyyy","199910020000"));
        System.out.println(processFormat("m d yyyy","199910030000"));
        System.out.println(processFormat("m d yyyy","199910040000"));
        System.out.println(processFormat("m d yyyy","199910050000"));
        System.out.println(processFormat("m d yyyy","199910060000"));
        System.out.println(processFormat("m d yyyy","199910070000"));
        System.out.println(processFormat("m d yyyy","199910080000"));
        System.out.println(processFormat("m d yyyy","199910090000"));
        System.out.println(processFormat("m d yyyy","199910100000"));
        System.out.println(processFormat("m d yyyy","199910110000"));
        System.out.println(processFormat("m d yyyy","199910120000"));
        System.out.println(processFormat("m d yyyy","199910130000"));
        System.out.println(processFormat("m d yyyy","199910140000"));
        System.out.println(processFormat("m d yyyy","199910150000"));
        System.out.println(processFormat("m d yyyy","199910160000"));
        System.out.println(processFormat("m d yyyy","199910170000"));
        System.out.println(processFormat("m d yyyy","199910180000"));
        System.out.println(processFormat("m d yyyy","199910190000"));
        System.out.println(processFormat("m d yyyy","199910200000"));
        System.out.println(processFormat("m d yyyy","199910210000"));
        System.out.println(processFormat("m d yyyy","199910220000"));
        System.out.println(processFormat("m d yyyy","199910230000"));
        System.out.println(processFormat("m d yyyy","199910240000"));
        System.out.println(processFormat("m d yyyy","199910250000"));
        System.out.println(processFormat("m d yyyy","199910260000"));
        System.out.println(processFormat("m d yyyy","199910270000"));
        System.out.println(processFormat("m d yyyy","199910280000"));
        System.out.println(processFormat("m d yyyy","199910290000"));
        System.out.println(processFormat("m d yyyy","199910300000"));
        System.out.println(processFormat("m d yyyy","199910310000"));
        System.out.println(processFormat("mmtdd yyyy","199908130000"));
        System.out.println(processFormat("mm4dd yyyy","199908130000"));
        System.out.println(processFormat("mm dd yyyy ","199908130000"));
    }

    /*********************************************
     *
     *        Function    Process Data Format
     *
     *********************************************/
    public  final  synchronized static String  processFormat(String inputformat,
                                                 String inputdate) {
        StringBuffer  line  =  new StringBuffer();

           // Checks run in order: length, then trailing space, then the empty-pattern default. An
           // empty pattern therefore becomes mmm-yy and gives e.g. AUG-99.
           if(inputdate.length()!=12)  {
               return "ERROR: Date must be yyyymmddwwxx";
           }

           if(inputformat.length()>0 && inputformat.charAt(inputformat.length()-1)==' ')
              return "ERROR:Format include space at last digit";

           if(inputformat.length()==0) {
               inputformat = "mmm-yy";
           }

           String  year    = inputdate.substring(0,4);
           String  month   = inputdate.substring(4,6);
           String  day     = inputdate.substring(6,8);
           // The two characters after the day are copied for w and the last two for x, without
           // checking.
           String  week    = inputdate.substring(8,10);
           String  xx      = inputdate.substring(10,12);
           int     i=0,j=0;
           int     imonth  = 0;
           int     iday    = 0;

           for(i=0;i<inputformat.length();i++)    {
               switch(inputformat.charAt(i))  {
                   case 'y':
                        // A run spans from here to the last occurrence of the letter anywhere in
                        // the pattern, so yy/yy is read as one run of 5 and rejected; i then jumps
                        // to the run's end.
                        j = inputformat.lastIndexOf('y');
                        // Four y give the full year, two the last two digits and one the last
                        // digit, so 1999 gives 1999, 99 or 9.
                        switch(j-i+1)  {
                              case 4:
                                 line.append(year);
                                  break;
                              case 2:
                                 line.append(year.substring(2));
                                  break;
                              case 1:
                                 line.append(year.substring(3));
                                  break;
                              default:
                                  return "ERROR:Invalid Character found for year";
                        }          i=j;
                        break;

                   case 'm':
                       j      = inputformat.lastIndexOf('m');
                       // Three m give the abbreviation, two copy the digits as given, and one
                       // gives the smonth character; month text that is not a number throws
                       // NumberFormatException in the parsed cases.
                       switch(j-i+1)  {
                           case 3:
                                imonth =   Integer.parseInt(month);
                                line.append(mmonth[imonth]);
                                break;
                           case 2:
                                line.append(month);
                                 break;
                           case 1:
                                imonth =   Integer.parseInt(month);
                                line.append(smonth[imonth]);
                                 break;
                            default:
                               return "ERROR:Invalid Character found for month";
                       }               i=j;
                       break;

                   case 'd':
                       j      = inputformat.lastIndexOf('d');
                       // Two d copy the digits, and one gives the sday character, e.g. 13 gives D
                       // and 00 gives 0.
                       switch(j-i+1)  {
                           case 2:
                               line.append(day);
                                break;
                           case 1:
                               iday =   Integer.parseInt(day);
                               line.append(sday[iday]);
                                break;
                            default:
                               return "ERROR:Invalid Character found for day";
                       }           i=j;
                       break;


                   case 'w':
                       // Any run of w, even a single letter, copies both week characters once.
                       j      = inputformat.lastIndexOf('w');
                       line.append(week);
                       i=j;
                       break;

                   case 'x':
                       j      = inputformat.lastIndexOf('x');
                       line.append(xx);
                       i=j;
                       break;

                   default:
                      // Letters and digits other than the five tokens are rejected, e.g. the t in
                      // mmtdd; spaces and punctuation are copied.
                      if(Character.isLetterOrDigit(inputformat.charAt(i)))
                          return "ERROR:Invalid Character found";
                       line.append(inputformat.charAt(i));
               }
           }
        return line.toString();
    }
}
