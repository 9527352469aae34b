package app.persistence.dao;

import d9.g0_2;

import j9.i_2;

import lq.t0_2;

import m.d_2;

import java.util.concurrent.Callable;

/**
 * Binds two keys and a flag to a statement held by NewsDao and executes it. Kind 0 uses
 * markReadStatement and any other kind uses markSeenStatement.
 */
public final class UpdateTask implements Callable {
    public final int kind;
    public final String firstKey;
    public final String secondKey;
    public final boolean flag;
    public final NewsDao dao;

    public UpdateTask(NewsDao dao, String firstKey, String secondKey, boolean flag, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.flag = flag;
    }

    public final t0_2 runUpdate() {
        switch (this.kind) {
            case 0: {
                d_2 markRead = this.dao.markReadStatement;
                g0_2 roomDatabase = this.dao.database;
                i_2 statement = markRead.c();
                String first = this.firstKey;
                // A null key goes to Z instead of n, so n always receives a non-null string. The
                // same rule applies to slot 2.
                if (first == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, first);
                }
                String second = this.secondKey;
                if (second == null) {
                    statement.Z(2);
                } else {
                    statement.n(2, second);
                }
                // The flag is bound to slot 3 as 1 for true and 0 for false.
                statement.G(3, this.flag ? 1L : 0L);
                // The outer finally returns the statement through markRead.f even if c(), the
                // execution or n() throws. The inner pair skips s() when execution fails.
                try {
                    roomDatabase.c();
                    try {
                        statement.s();
                        roomDatabase.s();
                    } finally {
                        roomDatabase.n();
                    }
                } finally {
                    markRead.f(statement);
                }
                // Always returns t0_2.a. Nothing about the statement's outcome is passed back.
                return t0_2.a;
            }
            default: {
                d_2 markSeen = this.dao.markSeenStatement;
                g0_2 roomDatabase = this.dao.database;
                i_2 statement = markSeen.c();
                String first = this.firstKey;
                if (first == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, first);
                }
                String second = this.secondKey;
                if (second == null) {
                    statement.Z(2);
                } else {
                    statement.n(2, second);
                }
                statement.G(3, this.flag ? 1L : 0L);
                try {
                    roomDatabase.c();
                    try {
                        statement.s();
                        roomDatabase.s();
                    } finally {
                        roomDatabase.n();
                    }
                } finally {
                    markSeen.f(statement);
                }
                return t0_2.a;
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return runUpdate();
            default:
                return runUpdate();
        }
    }
}
