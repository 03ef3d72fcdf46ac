/*
 * Parses an ISO 8601 date from the position's index into a Date. It reads the date fields, then an
 * optional time with optional seconds and fraction, then a time zone indicator, which is required
 * unless the text ends right after the day. Each separator (- : .) is optional, so the following
 * offsets move by one when it is present. On success the position is advanced past the parsed
 * text. An IndexOutOfBoundsException or IllegalArgumentException becomes a ParseException that
 * carries the quoted input and the index where parsing began, since the position is only moved on
 * success.
 */
package com.google.gson.internal.bind;

// The ISO 8601 parsing that R8 inlined into DateTypeAdapter.read (DateTypeAdapter.java): the body of
// Gson's ISO8601Utils.parse(String, ParsePosition), which read now calls. It needs that class's
// private helpers (parseInt, checkOffset, TIMEZONE_UTC), so it cannot compile; the first-commit
// text stands here unchanged, out of the build (pom.xml).
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

            RuntimeException failure;
            try {
               int offset = position.getIndex();

               // yyyy[-]MM[-]dd
               int monthStart = offset + 4;
               // The year always takes four characters; for "2021-03-04", offset 0 gives the year
               // from 0–4, and the dash at 4 moves monthStart to 5.
               int year = Iso8601Utils.parseInt(offset, monthStart, json);
               if (Iso8601Utils.checkOffset(json, monthStart, '-')) {
                  monthStart = offset + 5;
               }
               int dayStart = monthStart + 2;
               // Continuing the example: the month comes from 5–7, the dash at 7 moves dayStart to
               // 8, and the day comes from 8–10, leaving offset at 10.
               int month = Iso8601Utils.parseInt(monthStart, dayStart, json);
               if (Iso8601Utils.checkOffset(json, dayStart, '-')) {
                  dayStart = monthStart + 3;
               }
               offset = dayStart + 2;
               int day = Iso8601Utils.parseInt(dayStart, offset, json);
               boolean hasTime = Iso8601Utils.checkOffset(json, offset, 'T');
               // Only text that ends right after the day gives local midnight in the default zone;
               // other trailing text must be a time or a zone, so "2021-03-04Z" gives UTC
               // midnight.
               if (!hasTime && json.length() <= offset) {
                  Calendar calendar = new GregorianCalendar(year, month - 1, day);
                  position.setIndex(offset);
                  return calendar.getTime();
               }

               int hour = 0;
               int minutes = 0;
               int seconds = 0;
               int milliseconds = 0;
               if (hasTime) {
                  // HH[:]mm[[:]ss[.SSS]]
                  offset = dayStart + 5;
                  // The hour starts after the 'T' at dayStart + 2, for example 11–13 in
                  // "2021-03-04T10:15:30Z".
                  hour = Iso8601Utils.parseInt(dayStart + 3, offset, json);
                  if (Iso8601Utils.checkOffset(json, offset, ':')) {
                     offset = dayStart + 6;
                  }
                  int minutesEnd = offset + 2;
                  minutes = Iso8601Utils.parseInt(offset, minutesEnd, json);
                  if (Iso8601Utils.checkOffset(json, minutesEnd, ':')) {
                     offset += 3;
                  } else {
                     offset = minutesEnd;
                  }
                  if (json.length() > offset) {
                     char next = json.charAt(offset);
                     // Seconds are optional: a zone sign or 'Z' right after the minutes skips
                     // them.
                     if (next != 'Z' && next != '+' && next != '-') {
                        int secondsEnd = offset + 2;
                        seconds = Iso8601Utils.parseInt(offset, secondsEnd, json);
                        // clamp leap seconds
                        if (seconds > 59 && seconds < 63) {
                           // Leap seconds 60–62 are clamped because the non-lenient calendar below
                           // would reject them.
                           seconds = 59;
                        }
                        if (Iso8601Utils.checkOffset(json, secondsEnd, '.')) {
                           int fractionStart = offset + 3;
                           int fractionEnd = offset + 4;
                           // The scan starts one past the first fraction digit and stops at the
                           // first non-digit or at the end of the input.
                           while (true) {
                              if (fractionEnd >= json.length()) {
                                 fractionEnd = json.length();
                                 break;
                              }
                              char digit = json.charAt(fractionEnd);
                              if (digit < '0' || digit > '9') {
                                 break;
                              }
                              fractionEnd++;
                           }
                           // only the first three fraction digits count
                           int parseEnd = Math.min(fractionEnd, offset + 6);
                           milliseconds = Iso8601Utils.parseInt(fractionStart, parseEnd, json);
                           // Short fractions are scaled to milliseconds: ".5" gives 500 and ".45"
                           // gives 450. For ".123456" only 123 is read, but offset still skips all
                           // six digits.
                           int fractionLength = parseEnd - fractionStart;
                           if (fractionLength == 1) {
                              milliseconds *= 100;
                           } else if (fractionLength == 2) {
                              milliseconds *= 10;
                           }
                           offset = fractionEnd;
                        } else {
                           offset = secondsEnd;
                        }
                     }
                  }
               }

               if (json.length() <= offset) {
                  // A time without a zone, such as "2021-03-04T10:15", is rejected here.
                  throw new IllegalArgumentException("No time zone indicator");
               }
               char timeZoneIndicator = json.charAt(offset);
               TimeZone timeZone = Iso8601Utils.TIMEZONE_UTC;
               int end;
               if (timeZoneIndicator == 'Z') {
                  end = offset + 1;
               } else {
                  if (timeZoneIndicator != '+' && timeZoneIndicator != '-') {
                     throw new IndexOutOfBoundsException("Invalid time zone indicator '" + timeZoneIndicator + "'");
                  }
                  // The rest of the input is taken as the offset, so the zone must end the string;
                  // "+01" is padded to "+0100".
                  String timeZoneOffset = json.substring(offset);
                  if (timeZoneOffset.length() < 5) {
                     timeZoneOffset = timeZoneOffset + "00";
                  }
                  end = offset + timeZoneOffset.length();
                  if (!"+0000".equals(timeZoneOffset) && !"+00:00".equals(timeZoneOffset)) {
                     String timeZoneId = "GMT" + timeZoneOffset;
                     // TimeZone.getTimeZone falls back to GMT for an id it cannot parse, and the
                     // ID comparison below catches that case; "+01:00" becomes "GMT+01:00".
                     timeZone = TimeZone.getTimeZone(timeZoneId);
                     String actualId = timeZone.getID();
                     if (!actualId.equals(timeZoneId) && !actualId.replace(":", "").equals(timeZoneId)) {
                        throw new IndexOutOfBoundsException("Mismatching time zone indicator: "
                                + timeZoneId + " given, resolves to " + timeZone.getID());
                     }
                  }
               }

               Calendar calendar = new GregorianCalendar(timeZone);
               // Non-lenient, so out-of-range fields such as month 13 or day 32 throw
               // IllegalArgumentException from getTime, and that exception is caught below.
               calendar.setLenient(false);
               calendar.set(Calendar.YEAR, year);
               calendar.set(Calendar.MONTH, month - 1);
               calendar.set(Calendar.DAY_OF_MONTH, day);
               calendar.set(Calendar.HOUR_OF_DAY, hour);
               calendar.set(Calendar.MINUTE, minutes);
               calendar.set(Calendar.SECOND, seconds);
               calendar.set(Calendar.MILLISECOND, milliseconds);
               position.setIndex(end);
               return calendar.getTime();
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
               failure = e;
            }

            String quoted = json == null ? null : "\"" + json + "\"";
            String message = failure.getMessage();
            /**
             * An exception without a message is reported by its class name, so the ParseException
             * text is never empty.
             */
            if (message == null || message.isEmpty()) {
               message = "(" + failure.getClass().getName() + ")";
            }
            ParseException parseException = new ParseException("Failed to parse date [" + quoted + "]: " + message,
                    position.getIndex());
            parseException.initCause(failure);
            throw parseException;
