// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (its native library cannot load on
// the JVM). Only getBytes, which turns the passphrase into key bytes, is used by the app.
package net.sqlcipher.database;

import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {
    public static byte[] getBytes(char[] passphrase) {
        return new String(passphrase).getBytes(StandardCharsets.UTF_8);
    }
}
