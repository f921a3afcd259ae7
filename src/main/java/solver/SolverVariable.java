/*
 * Represents one solver variable. It tracks its id, type, a nine-slot strength vector and the rows
 * that reference it. addConstraint and removeConstraint maintain that list of rows, without
 * duplicates. updateFromSystem and clearFromSystem push a solved value or a row definition into
 * every registered row and then empty the list. reset returns the object to its fresh state so it
 * can be used again.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable {
    public float constantValue;
    public int count;
    public final float[] coefficients;
    /**
     * Only the first constraintCount entries are live.
     */
    public ArrayRow[] constraints;
    public int constraintCount;
    public boolean inGoal;
    public int id;
    public int pivotIndex;
    public boolean updated;
    public final float[] values;
    public int visits;
    public int type;

    public SolverVariable(int i) {
        int i2;
        pivotIndex = -1;
        count = 0;
        // Nine slots, matching the nine strength levels that PriorityGoalRow reads.
        i2 = 9;
        coefficients = new float[i2];
        values = new float[i2];
        constraints = new ArrayRow[16];
        constraintCount = 0;
        visits = 0;
        // -1 marks a variable that has no id yet.
        id = -1;
        type = i;
    }

    /**
     * Identity-based duplicate check first; when full, the array doubles, for example from 16 to
     * 32 when the 17th row is added.
     */
    public final void addConstraint(ArrayRow arrayRow) {
        int i = 0;
        int i2;
        while (true) {
            i2 = constraintCount;
            if (i >= i2) {
                break;
            }
            if (constraints[i] == arrayRow) {
                return;
            }
            i++;
        }
        ArrayRow[] arrayRowArr = constraints;
        if (i2 >= arrayRowArr.length) {
            constraints = Arrays.copyOf(arrayRowArr, arrayRowArr.length * 2);
        }
        ArrayRow[] arrayRowArr2 = constraints;
        i = constraintCount;
        arrayRowArr2[i] = arrayRow;
        constraintCount = i + 1;
    }

    /**
     * Shifts later rows left to keep their order; nothing happens if the row is not registered.
     */
    public final void removeConstraint(ArrayRow arrayRow) {
        int i = 0;
        int i2;
        while (true) {
            i2 = constraintCount;
            if (i >= i2) {
                return;
            }
            if (constraints[i] == arrayRow) {
                while (true) {
                    i2 = constraintCount;
                    if (i < i2 - 1) {
                        ArrayRow[] arrayRowArr2 = constraints;
                        int i3 = i + 1;
                        arrayRowArr2[i] = arrayRowArr2[i3];
                        i = i3;
                    } else {
                        constraintCount = i2 - 1;
                        return;
                    }
                }
            } else {
                i++;
            }
        }
    }

    /**
     * Sets type to 5 and nulls out row references as well as zeroing the counters.
     */
    public final void reset() {
        int i = 5;
        type = i;
        count = 0;
        this.id = -1;
        pivotIndex = -1;
        constantValue = 0.0f;
        updated = false;
        int i2 = constraintCount;
        for (int i4 = 0; i4 < i2; i4++) {
            constraints[i4] = null;
        }
        constraintCount = 0;
        visits = 0;
        inGoal = false;
        Arrays.fill(values, 0.0f);
    }

    /**
     * Every registered row receives this variable's solved value, and the list is then emptied, so
     * each row is notified only once.
     */
    public final void updateFromSystem(LinearSystem linearSystem, float f) {
        int i;
        constantValue = f;
        updated = true;
        i = constraintCount;
        pivotIndex = -1;
        for (int i2 = 0; i2 < i; i2++) {
            constraints[i2].updateFromVariable(linearSystem, this, false);
        }
        constraintCount = 0;
    }

    /**
     * Substitutes the given row's definition into every registered row, then empties the list.
     */
    public final void clearFromSystem(LinearSystem linearSystem, ArrayRow arrayRow) {
        int i;
        i = constraintCount;
        for (int i2 = 0; i2 < i; i2++) {
            constraints[i2].updateFromRow(linearSystem, arrayRow, false);
        }
        constraintCount = 0;
    }

    @Override
    public final String toString() {
        return "" + id;
    }
}
