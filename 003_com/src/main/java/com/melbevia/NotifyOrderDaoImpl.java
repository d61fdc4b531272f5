/*
 * Stores and looks up notify-order rows, each an order id plus an SDK open id, in the notify_order
 * table of a Room database. Insert and delete each run in their own transaction. The insert
 * adapter and the delete statement are built once in the constructor and reused, while the query
 * acquires a pooled statement on every call.
 */
package com.melbevia;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bytedance.ttgame.channel.dao.NotifyOrderData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NotifyOrderDaoImpl implements NotifyOrderDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public NotifyOrderDaoImpl(final RoomDatabase db) {
        this.database = db;
        // INSERT OR REPLACE means a row that breaks a uniqueness constraint of notify_order
        // replaces the existing row rather than raising an error.
        this.insertAdapter = new EntityInsertionAdapter(db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                return "INSERT OR REPLACE INTO `notify_order`(`orderId`,`sdkOpenId`) VALUES (?,?)";
            }

            // Placeholder 1 takes orderId and placeholder 2 takes sdkOpenId, matching the column
            // order in createQuery; null fields are bound as SQL NULL.
            public void bindEntity(SupportSQLiteStatement stmt, NotifyOrderData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 4035).isSupported) {
                    return;
                }
                if (value.orderId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.orderId);
                }

                if (value.sdkOpenId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sdkOpenId);
                }

            }

            // The adapter calls this for each entity; any object that is not a NotifyOrderData
            // fails the cast with a ClassCastException.
            public void bind(SupportSQLiteStatement statement, Object object) {
                if (PatchProxy.proxy(new Object[]{statement, object}, this, changeQuickRedirect, false, 4036).isSupported) {
                    return;
                }
                this.bindEntity(statement, (NotifyOrderData) object);
            }
        };
        // One compiled delete statement shared across calls; acquire and release in deleteOrder
        // lend it out and take it back.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                String _query = "delete from notify_order where orderId=?";
                return _query;
            }
        };
    }

    @Override
    public void insertOrder(NotifyOrderData data) {
        if (PatchProxy.proxy(new Object[]{data},
                this, changeQuickRedirect, false, 4032).isSupported) {
            return;
        }
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so an
        // insert that throws is rolled back.
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteOrder(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId},
                this, changeQuickRedirect, false, 4033).isSupported) {
            return;
        }
        // The statement is released in the finally block after the transaction ends, so it returns
        // to the shared holder even when the delete throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();

        try {
            // A null id binds NULL, and orderId=NULL is never true in SQL, so deleting with null
            // removes no rows.
            if (orderId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, orderId);
            }

            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }

    }

    @Override
    public List<NotifyOrderData> queryOrdersBySdkOpenId(String sdkOpenId) {
        Object _result = PatchProxy.proxy(new Object[]{sdkOpenId},
                this, changeQuickRedirect, false,
                4034);
        if (((PatchProxyResult) _result).isSupported) {
            return (List) ((PatchProxyResult) _result).result;
        }
        String _sql = "select * from notify_order WHERE sdkOpenId = ?";
        // The second argument is the number of bind arguments, one here for sdkOpenId.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with delete, a null open id matches no rows and yields an empty list.
        if (sdkOpenId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sdkOpenId);
        }

        Cursor _cursor = this.database.query(_statement);

        List orders;
        try {
            // Throws IllegalArgumentException if the result set lacks either column.
            int _cursorIndexOforderId = _cursor.getColumnIndexOrThrow("orderId");
            int _cursorIndexOfsdkOpenId = _cursor.getColumnIndexOrThrow("sdkOpenId");
            List _result1 = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                NotifyOrderData result = new NotifyOrderData();
                result.orderId = _cursor.getString(_cursorIndexOforderId);
                result.sdkOpenId = _cursor.getString(_cursorIndexOfsdkOpenId);
                _result1.add(result);
            }

            orders = _result1;
        } finally {
            // Both run even if reading a row throws, so the cursor is closed and the pooled query
            // is returned.
            _cursor.close();
            _statement.release();
        }

        return orders;
    }
}
