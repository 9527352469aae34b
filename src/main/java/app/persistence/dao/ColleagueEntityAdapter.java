package app.persistence.dao;

import app.chat.model.NewColleague;
import d9.g0_2;
import d9.l_2;
import j9.i_2;

/**
 * Binds a NewColleague to newColleagues statements: variant 0 deletes by id, any other variant
 * updates the row.
 */
public final class ColleagueEntityAdapter extends l_2 {
    // 0 deletes by id, any other value updates the whole row.
    public final int variant;

    public ColleagueEntityAdapter(g0_2 database, int i) {
        super(database, 0);
        this.variant = i;
    }

    public void bind(i_2 statement, NewColleague newColleague) {
        switch (variant) {
            default: {
                String id = newColleague.id;
                // A null value is bound as SQL NULL at its index; otherwise its text is bound. The
                // same pattern repeats for each text field below.
                if (id == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, id);
                }
                // joinedTs is bound directly, without a null check.
                statement.G(2, newColleague.joinedTs);
                String firstName = newColleague.firstName;
                if (firstName == null) {
                    statement.Z(3);
                } else {
                    statement.n(3, firstName);
                }
                String lastName = newColleague.lastName;
                if (lastName == null) {
                    statement.Z(4);
                } else {
                    statement.n(4, lastName);
                }
                String email = newColleague.email;
                if (email == null) {
                    statement.Z(5);
                } else {
                    statement.n(5, email);
                }
                String color = newColleague.color;
                if (color == null) {
                    statement.Z(6);
                } else {
                    statement.n(6, color);
                }
                String avatar = newColleague.avatar;
                if (avatar == null) {
                    statement.Z(7);
                } else {
                    statement.n(7, avatar);
                }
                String displayName = newColleague.displayName;
                if (displayName == null) {
                    statement.Z(8);
                } else {
                    statement.n(8, displayName);
                }
                String displayNameInitials = newColleague.displayNameInitials;
                if (displayNameInitials == null) {
                    statement.Z(9);
                } else {
                    statement.n(9, displayNameInitials);
                }
                // userHasSeen is stored as 1 or 0.
                statement.G(10, newColleague.userHasSeen ? 1 : 0);
                // Index 11 feeds the WHERE clause. It is bound from the same id as index 1, so the
                // update targets and keeps the same row.
                String id2 = newColleague.id;
                if (id2 == null) {
                    statement.Z(11);
                    return;
                } else {
                    statement.n(11, id2);
                    return;
                }
            }
            case 0: {
                String id = newColleague.id;
                if (id == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, id);
                }
                return;
            }
        }
    }

    @Override
    public String d() {
        switch (variant) {
            default: {
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `newColleagues` WHERE `id` = ?";
            }
        }
    }

    @Override
    public void g(i_2 stmt, Object value) {
        switch (variant) {
            default: {
                bind(stmt, (NewColleague) value);
                return;
            }
            case 0: {
                bind(stmt, (NewColleague) value);
                return;
            }
        }
    }
}
