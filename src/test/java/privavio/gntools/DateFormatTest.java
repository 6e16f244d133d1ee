/*
 * Checks GnDate's conversions between milliseconds and date strings, GnDateFormat's pattern
 * formatter and its error messages, and GnFormat's fixed-width padding and trimming. It also
 * checks the byte layout that GnVenusData builds from its header and variable fields, and the
 * output of two command-line mains. Every result is compared as an exact string or byte sequence,
 * so any change to spacing, case or message wording breaks a test. printed swaps System.out for an
 * in-memory stream to capture what a main prints, and FilesTest reuses it.
 */
package privavio.gntools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/** Dates, date patterns, fixed-width formats and VENUS records; the pom pins UTC and en_US. */
public class DateFormatTest
{
	@Test
	public void dateFieldsFromMilliseconds()
	{
		GnDate.getYMD(123456789L);	// leaves 789 ms on the shared calendar
		long t = GnDate.getTimeInMillis("19990813100509");
		// The remainder by 1000 is zero only if getTimeInMillis clears the milliseconds left
		// behind by the call above; otherwise t would end in 789.
		assertEquals(0, t % 1000);
		assertEquals("19990813", GnDate.getYMD(t));
		assertEquals("199908131005", GnDate.getYMDHM(t));
		assertEquals("19990813100509", GnDate.getYMDHMS(t));
		assertEquals("1999/08/13-10:05:09", GnDate.getFormatedYMDHMS(t));
		// 13 August 1999 was a Friday, so this checks that the day of week uses the Calendar
		// constants.
		assertEquals(Calendar.FRIDAY, GnDate.getDayOfWeek(t));
		assertEquals(t, GnDate.getTimeInMillis("1999", "08", "13", "10", "05", "09"));
		// a zone with daylight saving: the same standard time whatever call came before
		TimeZone utc = TimeZone.getDefault();
		try {
			// Berlin was on summer time in August, so a stale offset would shift the hour in one
			// direction of the round trip and fail one of the next two asserts.
			TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
			t = GnDate.getTimeInMillis("19990813100509");
			assertEquals("1999/08/13-10:05:09", GnDate.getFormatedYMDHMS(t));
			assertEquals(t, GnDate.getTimeInMillis("1999", "08", "13", "10", "05", "09"));
		} finally {
			// Restored in finally because the default zone is JVM-wide, and later tests assume UTC
			// even if an assert above fails.
			TimeZone.setDefault(utc);
		}
	}

	@Test
	public void millisecondsFromEachLength()
	{
		// A shorter string fills the missing fields from the start of their ranges: "1999" becomes
		// 1 January at midnight, "199908" the first of August, and each further pair of digits
		// fixes one more field.
		assertEquals("19990101000000", GnDate.getYMDHMS(GnDate.getTimeInMillis("1999")));
		assertEquals("19990801000000", GnDate.getYMDHMS(GnDate.getTimeInMillis("199908")));
		assertEquals("19990813000000", GnDate.getYMDHMS(GnDate.getTimeInMillis("19990813")));
		assertEquals("19990813100000", GnDate.getYMDHMS(GnDate.getTimeInMillis("1999081310")));
		assertEquals("19990813100500", GnDate.getYMDHMS(GnDate.getTimeInMillis("199908131005")));
		// A leading blank or a minus sign gives the same value as "0000", so malformed input maps
		// to one fixed result instead of throwing.
		long zero = GnDate.getTimeInMillis("0000");
		assertEquals(zero, GnDate.getTimeInMillis(" 9990813"));
		assertEquals("19990813", GnDate.getYMD(GnDate.getTimeInMillis("19990813")));
		assertEquals(zero, GnDate.getTimeInMillis("-19990813"));
	}

	@Test
	public void weekOfYear()
	{
		// 15 August 1999 was a Sunday, so under the pinned locale's Sunday-first weeks it opens
		// week 34, while Monday-first weeks keep it in week 33.
		long sunday = GnDate.getTimeInMillis("19990815");
		assertEquals("199934", GnDate.getWeek(sunday));
		assertEquals("199933", GnDate.getWeek(sunday, Calendar.MONDAY));
		// Asked again without a first day, the result is 34 again, so the Monday setting from the
		// call above does not stick.
		assertEquals("199934", GnDate.getWeek(sunday));
		assertEquals("199902", GnDate.getWeek(GnDate.getTimeInMillis("19990105")));
		// 31 December 1999 falls in the Sunday-first week that holds 1 January 2000, so the year
		// printed is the week's year, not the calendar year.
		assertEquals("200001", GnDate.getWeek(GnDate.getTimeInMillis("19991231"), Calendar.SUNDAY));
	}

	@Test
	public void datePatterns()
	{
		// The input is yyyymmddwwxx: year, month, day, and two more pairs that ww and xx copy out
		// unchanged as 05 and 12.
		String d = "199910130512";
		// mmm gives the upper-case three-letter month name.
		assertEquals("1999/OCT/13", GnDateFormat.processFormat("yyyy/mmm/dd", d));
		assertEquals("99-10-13", GnDateFormat.processFormat("yy-mm-dd", d));
		// Single letters give one character each: the last year digit 9, then month 10 as A and
		// day 13 as D, so values above 9 continue through the letters, as month 12 gives C below.
		assertEquals("9 A D", GnDateFormat.processFormat("y m d", d));
		assertEquals("C", GnDateFormat.processFormat("m", "199912130512"));
		assertEquals("05/12", GnDateFormat.processFormat("ww/xx", d));
		// An empty pattern falls back to the MMM-YY form.
		assertEquals("OCT-99", GnDateFormat.processFormat("", d));
	}

	@Test
	public void datePatternErrors()
	{
		String d = "199910130512";
		// A date shorter than twelve characters is rejected before the pattern is looked at.
		assertEquals("ERROR: Date must be yyyymmddwwxx", GnDateFormat.processFormat("yyyy", "19991013"));
		// Each fault has its own message, compared to the character, including the missing space
		// after the colon in five of the six.
		assertEquals("ERROR:Format include space at last digit", GnDateFormat.processFormat("yyyy ", d));
		assertEquals("ERROR:Invalid Character found", GnDateFormat.processFormat("yyyy q", d));
		assertEquals("ERROR:Invalid Character found for year", GnDateFormat.processFormat("yyy", d));
		assertEquals("ERROR:Invalid Character found for month", GnDateFormat.processFormat("mmmm", d));
		assertEquals("ERROR:Invalid Character found for day", GnDateFormat.processFormat("dd/dd", d));
	}

	@Test
	public void fixedWidthPaddingAndTrimming()
	{
		// setios right-aligns: it pads on the left to the width, and when the value is too long it
		// keeps the leading characters, so 12345 in width 3 gives 123.
		assertEquals("00042", GnFormat.setios(42, 5, '0'));
		assertEquals("123", GnFormat.setios(12345, 3, ' '));
		assertEquals("  ab", GnFormat.setios("ab", 4, ' '));
		assertEquals("abc", GnFormat.setios("abcdef", 3, ' '));
		// setlos left-aligns, padding on the right with the given character, and truncates the
		// same way.
		assertEquals("ab**", GnFormat.setlos("ab", 4, '*'));
		assertEquals("abc", GnFormat.setlos("abcdef", 3, ' '));
		// trim cuts at the first delimiter and drops the blanks before it, but text with no
		// delimiter keeps its trailing space.
		assertEquals("abc", GnFormat.trim("abc  ;x;y", ";"));
		assertEquals("abc ", GnFormat.trim("abc ", ";"));
	}

	/**
	 * Fills slots 0 and 2 and leaves slot 1 empty; Variable2 is 300 characters so its length needs
	 * two bytes.
	 */
	static class Record extends GnVenusData
	{
		Record()
		{
			MFGID = "MFG";
			CellID = "12";
			HeaderVariable0 = "NAME";
			Variable0 = "0123456789";
			HeaderVariable2 = "LONG";
			char[] c = new char[300];
			Arrays.fill(c, 'x');
			Variable2 = new String(c);
		}
	}

	@Test
	public void venusHeaderAndRecord()
	{
		Record r = new Record();
		String h = r.getFormattedHeaderData();
		// The header is a fixed 300 characters: #VER2, a nine-digit record length, then MFGID
		// left-aligned in ten characters and CellID zero-padded to six at offset 141.
		assertEquals(300, h.length());
		assertTrue(h.startsWith("#VER2000000300    MFG       "));
		assertEquals("000012", h.substring(141, 147));

		byte[] b = r.getFormattedData();
		// 300 header bytes, then per filled slot a 20-byte name, a 4-byte length and the value:
		// 20+4+10 for slot 0 and 20+4+300 for slot 2; the empty slot adds nothing, and the total
		// 658 replaces 300 in the length field.
		assertEquals(300 + 34 + 324, b.length);
		assertEquals("#VER2000000658", new String(b, 0, 14));
		assertEquals("NAME                ", new String(b, 300, 20));
		// Lengths are stored least significant byte first: 10 is 0A 00 00 00 and 300 (0x12C) is 2C
		// 01 00 00.
		assertEquals(Arrays.toString(new byte[] {10, 0, 0, 0}), Arrays.toString(Arrays.copyOfRange(b, 320, 324)));
		assertEquals("0123456789", new String(b, 324, 10));
		assertEquals("LONG                ", new String(b, 334, 20));
		assertEquals(Arrays.toString(new byte[] {0x2C, 1, 0, 0}), Arrays.toString(Arrays.copyOfRange(b, 354, 358)));
		assertEquals(r.Variable2, new String(b, 358, 300));
	}

	/** What a program's main prints to standard output. */
	static String printed(Runnable program)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes println output reach the byte buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			program.run();
		} finally {
			// Restored in finally so a main that throws does not leave later tests printing into
			// the buffer.
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void prevDatePrintsTheDateDaysAgo()
	{
		String out = printed(() -> PrevDate.main(new String[] {"7"}));
		// The argument is a count of days, so the expected value is seven 24-hour spans before
		// now, formatted by getYMD.
		String expected = GnDate.getYMD(System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000);
		assertEquals(expected, out.trim());
	}

	@Test
	public void dateFormatMainPrintsItsSamples()
	{
		// Splitting on \R accepts either line separator, so the count of 45 lines holds on any
		// platform.
		String[] lines = printed(() -> GnDateFormat.main(new String[0])).split("\\R");
		assertEquals(45, lines.length);
		assertEquals("1999/AUG/13", lines[0]);
		assertEquals("A V 1999", lines[41]);
		assertEquals("ERROR:Format include space at last digit", lines[44]);
	}
}
