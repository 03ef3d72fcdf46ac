/*
 * Converts java.util.Date to and from JSON strings for Gson. Reading tries each stored DateFormat
 * in list order and falls back to ISO 8601. Writing always uses the first format, the US-locale
 * one, so anything it writes can be parsed by that same format. Both directions lock on the
 * adapter because DateFormat instances are not thread-safe.
 */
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

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter {
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override
      public final TypeAdapter create(Gson gson, TypeToken typeToken) {
         // Matches only the exact Date class; returning null for subclasses and other types lets
         // Gson ask its other factories.
         return typeToken.getRawType() == Date.class ? new DateTypeAdapter() : null;
      }
   };
   public final ArrayList dateFormats = new ArrayList();

   public DateTypeAdapter() {
      Locale locale = Locale.US;
      // Style 2 is DateFormat.MEDIUM. The US format has to stay first because write uses index 0.
      dateFormats.add(DateFormat.getDateTimeInstance(2, 2, locale));
      if (!Locale.getDefault().equals(locale)) {
         dateFormats.add(DateFormat.getDateTimeInstance(2, 2));
      }

      // Only on Java 9 and later, an explicit US pattern is tried after the style-based formats.
      if (JavaVersion.getMajorJavaVersion() >= 9) {
         dateFormats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      // A JSON null is consumed and read as a null Date.
      if (reader.peek() == JsonToken.NULL) {
         reader.nextNull();
         return null;
      }
      String json = reader.nextString();
      synchronized (this) {
         // The first format whose parse succeeds wins; a ParseException only moves on to the next
         // format.
         for (Object dateFormat : dateFormats) {
            try {
               return ((DateFormat) dateFormat).parse(json);
            } catch (ParseException ignored) {
               // try the next format
            }
         }

         // fall back to ISO 8601
         ParsePosition position = new ParsePosition(0);
         // The ISO parser starts at index 0 of the string. If it fails, the error becomes a
         // JsonSyntaxException that carries the raw text.
         try {
            return ISO8601Utils.parse(json, position);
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
            writer.value(((DateFormat) dateFormats.get(0)).format(date));
         }
      }
   }
}
