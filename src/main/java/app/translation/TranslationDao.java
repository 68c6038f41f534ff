/*
 * Holds ten untyped Object fields that its constructors and factory method fill with different
 * kinds of values: database handles and statement holders, a set of views, or event properties.
 * The AppDatabase constructor wires the fields used by the DAO methods at the end, which wrap
 * FlagUpdater, StatementRunner, TranslateModelWriter and TranslateQuery in run(). bind() fills the
 * same fields with views found under a root view. putMetadata, setEncodedPayload and build read or
 * write them as Map, m_2, Long and other types. Each method casts fields to the type it expects,
 * so it needs an instance filled by the matching constructor or setters.
 */
package app.translation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ironsource.sdk.controller.b0_2;

import androidx.lifecycle.LiveData;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;

import kb.i_2;
import kb.l_2;
import kb.n_2;

import dorrilor.livelocations.streetview.livcams.R;
import dorrilor.livelocations.streetview.livcams.db.AppDatabase;
import dorrilor.livelocations.streetview.livcams.model.TranslateModel;

import u6.m_2;

import camera.ActivityCallback;
import camera.SessionCallback;

import app.util.MiscUtils;

import y2.g0_2;

public final class TranslationDao {

    /**
     * Cast at use to b0_2, Set, String or FrameLayout, depending on which constructor filled it.
     * The query methods need the b0_2 form from the AppDatabase constructor.
     */
    public Object database;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteByChatModeStatement;
    public Object deleteAllStatement;
    public Object deleteNotFavoriteStatement;
    public Object clearFavoriteStatement;
    public Object clearHistoryStatement;
    public Object setFavoriteStatement;
    public Object setHistoryStatement;


    /**
     * Creates an empty LinkedHashSet in database and passes that same object to the n_2 stored in
     * insertAdapter, so the set flush() checks is the one n_2 was given.
     */
    public TranslationDao(q8.h_2 app, oa.d_2 installations, i_2 handler, kb.d_2 firebaseRemoteConfig, Context applicationContext, l_2 transportFactory, ScheduledExecutorService directExecutor) {
        database = new LinkedHashSet();
        this.insertAdapter = new n_2(app, installations, handler, firebaseRemoteConfig, applicationContext, (Set) database,transportFactory, directExecutor);
        this.deleteByChatModeStatement = app;
        this.updateAdapter = handler;
        this.deleteAllStatement = installations;
        this.deleteNotFavoriteStatement = firebaseRemoteConfig;
        this.clearFavoriteStatement = applicationContext;
        this.clearHistoryStatement = "firebase";
        this.setFavoriteStatement = transportFactory;
        this.setHistoryStatement = directExecutor;


    }
    /**
     * Looks up nine child views under rootView in a fixed order and stops at the first one
     * missing. viewId always holds the id being checked, so the exception names that view; for
     * example, it names searchIcon when the six views before it are present.
     */
    public static TranslationDao bind(View rootView) {
        int viewId = R.id.DummyEditText;
        EditText DummyEditText = (EditText) MiscUtils.findViewByIdRecursive(R.id.DummyEditText, rootView);
        if (DummyEditText != null) {
            viewId = R.id.backButton;
            ImageButton backButton = (ImageButton) MiscUtils.findViewByIdRecursive(R.id.backButton, rootView);
            if (backButton != null) {
                viewId = R.id.bottomLine;
                View bottomLine = MiscUtils.findViewByIdRecursive(R.id.bottomLine, rootView);
                if (bottomLine != null) {
                    viewId = R.id.clearButton;
                    ImageButton clearButton = (ImageButton) MiscUtils.findViewByIdRecursive(R.id.clearButton, rootView);
                    if (clearButton != null) {
                        viewId = R.id.searchContainer;
                        ConstraintLayout searchContainer = (ConstraintLayout) MiscUtils.findViewByIdRecursive(R.id.searchContainer, rootView);
                        if (searchContainer != null) {
                            viewId = R.id.searchEditText;
                            EditText searchEditText = (EditText) MiscUtils.findViewByIdRecursive(R.id.searchEditText, rootView);
                            if (searchEditText != null) {
                                viewId = R.id.searchIcon;
                                AppCompatImageView searchIcon = (AppCompatImageView) MiscUtils.findViewByIdRecursive(R.id.searchIcon, rootView);
                                if (searchIcon != null) {
                                    viewId = R.id.searchViewHolder;
                                    ConstraintLayout searchViewHolder = (ConstraintLayout) MiscUtils.findViewByIdRecursive(R.id.searchViewHolder, rootView);
                                    if (searchViewHolder != null) {
                                        viewId = R.id.voiceButton;
                                        ImageButton voiceButton = (ImageButton) MiscUtils.findViewByIdRecursive(R.id.voiceButton, rootView);
                                        if (voiceButton != null) {
                                            // rootView itself is cast to FrameLayout, so a root of
                                            // another type fails with ClassCastException even when
                                            // all the child views exist.
                                            FrameLayout frameLayout = (FrameLayout) rootView;
                                            // The no-argument constructor leaves every field null
                                            // until the views are assigned below.
                                            TranslationDao binding = new TranslationDao();
                                            binding.database = frameLayout;
                                            binding.insertAdapter = DummyEditText;
                                            binding.updateAdapter = backButton;
                                            binding.deleteByChatModeStatement = bottomLine;
                                            binding.deleteAllStatement = clearButton;
                                            binding.deleteNotFavoriteStatement = searchContainer;
                                            binding.clearFavoriteStatement = searchEditText;
                                            binding.clearHistoryStatement = searchIcon;
                                            binding.setFavoriteStatement = searchViewHolder;
                                            binding.setHistoryStatement = voiceButton;
                                            return binding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into its
        // resource name for the message.
        String missingResourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
    public final void putMetadata(String key, String value) {
        // deleteNotFavoriteStatement is read here as the autoMetadata map, the same field build()
        // checks; a null map fails with IllegalStateException.
        Map map = (Map) this.deleteNotFavoriteStatement;
        if (map != null) {
            map.put(key, value);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    /**
     * Synchronized on this instance. n_2.e(0L) is called only when the set shared with n_2 is
     * non-empty, so an empty set makes flush do nothing.
     */
    public final synchronized void flush() {
        if (!((Set) this.database).isEmpty()) {
            ((n_2) this.insertAdapter).e(0L);
        }
    }
    // Fails with the list of missing required properties before building
    public final u6.i_2 build() {
        // Starts empty and gains one name per missing required field. For example, with only
        // transportName and encodedPayload unset, the message becomes "Missing required
        // properties: transportName encodedPayload".
        String str = "";
        if (((String) this.database) == null) {
            str = str.concat(" transportName");
        }
        if (((m_2) this.updateAdapter) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.deleteByChatModeStatement) == null) {
            str = b0_2.u(str, " eventMillis");
        }
        if (((Long) this.deleteAllStatement) == null) {
            str = b0_2.u(str, " uptimeMillis");
        }
        if (((Map) this.deleteNotFavoriteStatement) == null) {
            str = b0_2.u(str, " autoMetadata");
        }
        // insertAdapter, clearFavoriteStatement, clearHistoryStatement, setFavoriteStatement and
        // setHistoryStatement are not checked, so they may be null when passed to the constructor.
        if (str.isEmpty()) {
            return new u6.i_2((String) this.database, (Integer) this.insertAdapter, (m_2) this.updateAdapter, (Long) this.deleteByChatModeStatement, (Long) this.deleteAllStatement, (Map) this.deleteNotFavoriteStatement, (Integer) this.clearFavoriteStatement, (String) this.clearHistoryStatement, (byte[]) this.setFavoriteStatement, (byte[]) this.setHistoryStatement);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }
    public final void setEncodedPayload(m_2 payload) {
        // Rejects null here with NullPointerException rather than leaving it for build() to
        // report.
        if (payload != null) {
            this.updateAdapter = payload;
            return;
        }
        throw new NullPointerException("Null encodedPayload");
    }
    /**
     * Wires the fields used by the DAO methods below. The seven statement holders are
     * TranslationSqlStatement indexes 0 to 6 in field order, and all are built with the same
     * AppDatabase, so every callable shares one database.
     */
    public TranslationDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new SessionCallback(this, appDatabase, 8);
        this.updateAdapter = new ActivityCallback(this, appDatabase, 2);
        this.deleteByChatModeStatement = new TranslationSqlStatement(appDatabase, 0);
        this.deleteAllStatement = new TranslationSqlStatement(appDatabase, 1);
        this.deleteNotFavoriteStatement = new TranslationSqlStatement(appDatabase, 2);
        this.clearFavoriteStatement = new TranslationSqlStatement(appDatabase, 3);
        this.clearHistoryStatement = new TranslationSqlStatement(appDatabase, 4);
        this.setFavoriteStatement = new TranslationSqlStatement(appDatabase, 5);
        this.setHistoryStatement = new TranslationSqlStatement(appDatabase, 6);
    }

    public TranslationDao() {
    }

    // The DAO calls AppRepo makes. Each runs its callable on the database's query executor and
    // waits for it, so a caller on the main thread does not touch the database itself.
    private Object run(Callable callable) {
        // Wrapping the callable in a FutureTask lets task.get() return its result or rethrow its
        // failure as ExecutionException.
        FutureTask task = new FutureTask(callable);
        ((y2.b0_2) this.database).getQueryExecutor().execute(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            // Interruption while waiting is rethrown as an unchecked IllegalStateException, so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // The ExecutionException is unwrapped, so the IllegalStateException carries the
            // exception thrown by the callable itself as its cause.
            throw new IllegalStateException(e.getCause());
        }
    }

    public final long insert(TranslateModel model) {
        // Unboxes the Long that TranslateModelWriter kind 0 returns by boxing F()'s result.
        return (Long) run(new TranslateModelWriter(this, model, 0));
    }

    public final void deleteTranslation(TranslateModel model) {
        run(new TranslateModelWriter(this, model, 1));
    }

    public final void deleteAllChat() {
        // Kind 0 runs deleteByChatModeStatement, deleting rows whose chatMode is not -1.
        run(new StatementRunner(this, 0));
    }

    public final void deleteAllTranslations() {
        // Kind 1 deletes every row of tbl_translation.
        run(new StatementRunner(this, 1));
    }

    public final void deleteHistoryTranslations() {
        // Kind 2 deletes rows whose isFavorite is 0, so favorites remain.
        run(new StatementRunner(this, 2));
    }

    public final void deleteFavTranslations() {
        run(new StatementRunner(this, 3));
    }

    public final void resetHistoryForAll() {
        // Kind 4 sets isHistory to 0 on every row without deleting any.
        run(new StatementRunner(this, 4));
    }

    public final void setFavorite(boolean isFavorite, int id) {
        // Kind 0 selects setFavoriteStatement; the row id becomes the second bound argument.
        run(new FlagUpdater(this, isFavorite, id, 0));
    }

    public final void setHistory(boolean isHistory, int id) {
        // Any non-zero kind selects setHistoryStatement, so the 1 here updates isHistory.
        run(new FlagUpdater(this, isHistory, id, 1));
    }

    public final TranslateModel getTranslationById(long id) {
        // The 1 is the argument count, and the id is bound at position 1, the only ? in the SQL.
        g0_2 query = new g0_2("SELECT * FROM tbl_translation WHERE id = ?", 1);
        query.query.bindLong(1, id);
        return (TranslateModel) run(new TranslateQuery(this, query, 0));
    }

    public final TranslateModel isTranslationPresent(String langFrom, String langTo, String primaryText, String secondaryText) {
        // The four placeholders are filled in the order langFrom, langTo, primaryText,
        // secondaryText, at positions i + 1 because binding starts at 1.
        g0_2 query = new g0_2("SELECT * FROM tbl_translation WHERE langFrom = ? AND langTo = ? AND primaryText = ? AND secondaryText = ?", 4);
        String[] args = {langFrom, langTo, primaryText, secondaryText};
        for (int i = 0; i < args.length; i++) {
            // A null argument is bound as NULL. Since "= NULL" is never true in SQL, a null among
            // the four makes the lookup return null.
            if (args[i] == null) {
                query.query.bindNull(i + 1);
            } else {
                query.query.bindString(i + 1, args[i]);
            }
        }
        return (TranslateModel) run(new TranslateQuery(this, query, 1));
    }

    public final List<TranslateModel> getHistoryTranslations() {
        // Kind 2 builds a list, and with no bound arguments the argument count is 0.
        return (List<TranslateModel>) run(new TranslateQuery(this, new g0_2("SELECT * FROM tbl_translation WHERE isHistory = 1", 0), 2));
    }

    public final List<TranslateModel> getFavTranslations() {
        return (List<TranslateModel>) run(new TranslateQuery(this, new g0_2("SELECT * FROM tbl_translation WHERE isFavorite = 1", 0), 2));
    }

    public final List<TranslateModel> getChatTranslationsWithoutObserver() {
        // Same SQL as getChatTranslations, but run once and returned directly, without change
        // tracking.
        return (List<TranslateModel>) run(new TranslateQuery(this, new g0_2("SELECT * FROM tbl_translation WHERE chatMode != -1 ORDER BY id", 0), 2));
    }

    // Re-runs the query whenever tbl_translation changes while observed.
    public final LiveData<List<TranslateModel>> getChatTranslations() {
        // The table name and the false flag go to createLiveData together with a kind-2
        // TranslateQuery, which keeps its query unreleased after each run.
        return ((y2.b0_2) this.database).getInvalidationTracker().createLiveData(new String[]{"tbl_translation"}, false, new TranslateQuery(this, new g0_2("SELECT * FROM tbl_translation WHERE chatMode != -1 ORDER BY id", 0), 2));
    }


}
