package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dateutil.Iso8601Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date adapter. Writing uses the first format. Reading tries each format in turn, then ISO 8601.
 */
public final class DateTypeAdapter extends TypeAdapter {
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override
      public final TypeAdapter create(Gson gson, TypeToken typeToken) {
         // Matches the exact raw type only. A Date subclass gets null, so Gson keeps looking for
         // another adapter.
         return typeToken.getRawType() == Date.class ? new DateTypeAdapter() : null;
      }
   };
   public final ArrayList dateFormats = new ArrayList();

   public DateTypeAdapter() {
      Locale locale = Locale.US;
      // US medium date-time always comes first, so written text is the same whatever the device
      // locale.
      dateFormats.add(DateFormat.getDateTimeInstance(2, 2, locale));
      // The default-locale format is added only when it differs from US, which avoids parsing
      // twice with the same format.
      if (!Locale.getDefault().equals(locale)) {
         dateFormats.add(DateFormat.getDateTimeInstance(2, 2));
      }

      // An explicit US pattern is added on Java 9 and later, so text in this shape still parses if
      // the locale format above differs.
      if (JavaVersion.majorJavaVersion >= 9) {
         dateFormats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      }
      String json = reader.nextString();
      // DateFormat instances keep internal state, so parse and format are serialized on the
      // adapter.
      synchronized (this) {
         for (Object dateFormat : dateFormats) {
            try {
               // The first format that parses wins. A ParseException moves on to the next format.
               return ((DateFormat) dateFormat).parse(json);
            } catch (ParseException ignored) {
               // try the next format
            }
         }

         // fall back to ISO 8601
         ParsePosition position = new ParsePosition(0);
         try {
            RuntimeException failure;
            try {
               int offset = position.getIndex();

               // yyyy[-]MM[-]dd
               int monthStart = offset + 4;
               int year = Iso8601Utils.parseInt(offset, monthStart, json);
               if (Iso8601Utils.checkOffset(json, monthStart, '-')) {
                  monthStart = offset + 5;
               }
               int dayStart = monthStart + 2;
               int month = Iso8601Utils.parseInt(monthStart, dayStart, json);
               if (Iso8601Utils.checkOffset(json, dayStart, '-')) {
                  dayStart = monthStart + 3;
               }
               offset = dayStart + 2;
               int day = Iso8601Utils.parseInt(dayStart, offset, json);
               boolean hasTime = Iso8601Utils.checkOffset(json, offset, 'T');
               // A date with nothing after the day becomes midnight in the default zone. Calendar
               // months are zero-based, hence month - 1.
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
                     // A zone character straight after the minutes means there are no seconds.
                     if (next != 'Z' && next != '+' && next != '-') {
                        int secondsEnd = offset + 2;
                        seconds = Iso8601Utils.parseInt(offset, secondsEnd, json);
                        // clamp leap seconds
                        if (seconds > 59 && seconds < 63) {
                           seconds = 59;
                        }
                        if (Iso8601Utils.checkOffset(json, secondsEnd, '.')) {
                           int fractionStart = offset + 3;
                           int fractionEnd = offset + 4;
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
                           // Example scaling: ".5" gives 500, ".12" gives 120, ".123456" gives
                           // 123. offset still moves past every fraction digit.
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

               // A time without a zone indicator is rejected.
               if (json.length() <= offset) {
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
                  String timeZoneOffset = json.substring(offset);
                  // A short offset such as "+01" is padded to "+0100".
                  if (timeZoneOffset.length() < 5) {
                     timeZoneOffset = timeZoneOffset + "00";
                  }
                  end = offset + timeZoneOffset.length();
                  // Zero offsets stay UTC without a lookup.
                  if (!"+0000".equals(timeZoneOffset) && !"+00:00".equals(timeZoneOffset)) {
                     String timeZoneId = "GMT" + timeZoneOffset;
                     timeZone = TimeZone.getTimeZone(timeZoneId);
                     String actualId = timeZone.getID();
                     // TimeZone.getTimeZone falls back to GMT for IDs it cannot resolve. The
                     // resolved ID is compared, with colons ignored, so an unresolved offset fails
                     // here.
                     if (!actualId.equals(timeZoneId) && !actualId.replace(":", "").equals(timeZoneId)) {
                        throw new IndexOutOfBoundsException("Mismatching time zone indicator: "
                                + timeZoneId + " given, resolves to " + timeZone.getID());
                     }
                  }
               }

               Calendar calendar = new GregorianCalendar(timeZone);
               // Non-lenient, so out-of-range fields such as month 13 throw
               // IllegalArgumentException at getTime and are caught below.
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
            // An empty message is replaced by the exception's class name.
            if (message == null || message.isEmpty()) {
               message = "(" + failure.getClass().getName() + ")";
            }
            ParseException parseException = new ParseException("Failed to parse date [" + quoted + "]: " + message,
                    position.getIndex());
            parseException.initCause(failure);
            throw parseException;
         } catch (ParseException e) {
            throw new JsonSyntaxException(json, e);
         }
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      Date date = (Date) value;
      synchronized (this) {
         if (date == null) {
            writer.nullValue();
         } else {
            // Index 0 is the US format, so output does not depend on the device locale. Null is
            // written as JSON null.
            writer.value(((DateFormat) dateFormats.get(0)).format(date));
         }
      }
   }
}
