// Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory: a plain, unencrypted open helper
// factory that hands on to androidx.sqlite's FrameworkSQLiteOpenHelperFactory; the passphrase is
// not applied.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    /**
     * Unused here; SQLCipher's factory zeroes the array after opening.
     */
    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
