/*
 * Keeps a goal row for the linear solver. Each goal variable carries nine strength-level
 * coefficients in its values array, with index 8 the highest. pickPivot scans the goal variables
 * and chooses the one whose coefficients are lowest when compared from the highest strength down,
 * provided it is negative. updateFromRow substitutes a solved row into the goal, moving variables
 * in or out as their coefficients become non-zero or all zero. The single rowRef cursor is
 * overwritten by pickPivot, updateFromRow and toString, so these must not interleave.
 */
package solver;

import androidx.appcompat.widget.y_2;

import java.util.Arrays;
import java.util.Comparator;

public final class PriorityGoalRow extends ArrayRow {
    /**
     * Only the first size entries are live; later slots may hold stale references.
     */
    public SolverVariable[] rows;
    /**
     * Scratch array for sorting, kept separate so rows is read while it is filled.
     */
    public SolverVariable[] sortBuffer;
    public int size;
    /**
     * One reusable cursor rather than a new holder per access; its row changes on every use.
     */
    public final RowRef rowRef;

    public final class RowRef implements Comparable {
        public SolverVariable row;

        @Override
        public final String toString() {
            String str = "[ ";
            if (row != null) {
                int i = 0;
                while (i < 9) {
                    str = y_2.j(str).append(row.values[i]).append(" ").toString();
                    i++;
                }
            }
            return y_2.m(str, "] ").append(row).toString();
        }

        @Override
        public final int compareTo(Object obj) {
            // Compares the held row's id with another SolverVariable's id; the argument must be a
            // SolverVariable.
            return row.id - ((SolverVariable) obj).id;
        }
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final SolverVariable pickPivot(boolean[] zArr) {
        // Variables flagged in zArr by id are skipped, so zArr must cover every id in the goal.
        // Returns null when nothing qualifies.
        int i = -1;
        int i2 = 0;
        int i3;
        SolverVariable r0;
        float f;
        while (i2 < size) {
            r0 = rows[i2];
            if (!zArr[r0.id]) {
                rowRef.row = r0;
                boolean z = false;
                // With no pick yet, a variable qualifies only if its highest non-zero strength is
                // negative; an all-zero or positive-led variable is passed over, and the next one
                // is tested the same way. For example, values with index 8 = 0 and index 7 = -2
                // qualify, and a later variable with index 8 = 0 and index 7 = -3 replaces it
                // because -3 < -2.
                if (i == -1) {
                    // first candidate: its highest non-zero strength must be negative
                    i3 = 8;
                    while (i3 >= 0) {
                        f = rowRef.row.values[i3];
                        if (f > 0.0f) {
                            break;
                        } else if (f < 0.0f) {
                            z = true;
                            break;
                        } else {
                            i3--;
                        }
                    }
                } else {
                    // later candidates: must be smaller than the current pick at the highest differing strength
                    SolverVariable r02 = rows[i];
                    i3 = 8;
                    while (i3 >= 0) {
                        float f2 = rowRef.row.values[i3];
                        float f3 = r02.values[i3];
                        if (f2 == f3) {
                            i3--;
                        } else {
                            if (f2 < f3) {
                                z = true;
                            }
                            break;
                        }
                    }
                }
                if (z) {
                    i = i2;
                }
            }
            i2++;
        }
        if (i == -1) {
            return null;
        }
        return rows[i];
    }

    public final void addToGoal(SolverVariable solverVariable) {
        int i = 0;
        int i2;
        int i3;
        SolverVariable[] solverVariableArr;
        // When full, rows doubles and sortBuffer is sized to twice the new length; for example 128
        // becomes 256 for rows and 512 for sortBuffer.
        if (size + 1 > rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
            SolverVariable[] solverVariableArr3 = rows;
            sortBuffer = Arrays.copyOf(solverVariableArr3, solverVariableArr3.length * 2);
        }
        solverVariableArr = rows;
        i2 = size;
        solverVariableArr[i2] = solverVariable;
        i2++;
        size = i2;
        Comparator rowComparator;
        if (i2 > 1 && solverVariableArr[i2 - 1].id > solverVariable.id) {
            i3 = 0;
            while (true) {
                i2 = size;
                if (i3 >= i2) {
                    break;
                }
                sortBuffer[i3] = rows[i3];
                i3++;
            }
            rowComparator = new RowComparator();
            Arrays.sort(sortBuffer, 0, i2, rowComparator);
            while (i < size) {
                rows[i] = sortBuffer[i];
                i++;
            }
        }
        // Marks the variable as in the goal and registers this row on it; addConstraint ignores a
        // repeat registration.
        solverVariable.inGoal = true;
        solverVariable.addConstraint(this);
    }

    /**
     * Linear search by identity; later entries shift left one place to close the gap, and a
     * variable that is not present leaves everything unchanged.
     */
    public final void removeFromGoal(SolverVariable solverVariable) {
        int i = 0;
        int i2;
        while (i < size) {
            if (rows[i] == solverVariable) {
                while (true) {
                    i2 = size;
                    if (i < i2 - 1) {
                        SolverVariable[] solverVariableArr = rows;
                        int i3 = i + 1;
                        solverVariableArr[i] = solverVariableArr[i3];
                        i = i3;
                    } else {
                        size = i2 - 1;
                        solverVariable.inGoal = false;
                        return;
                    }
                }
            }
            i++;
        }
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean z) {
        // A row without a defined variable is ignored; otherwise that variable is being replaced
        // by the row's expression.
        SolverVariable solverVariable = arrayRow.variable;
        if (solverVariable == null) {
            return;
        }
        ArrayRow.RowVariables rowVariables = arrayRow.variables;
        int size = rowVariables.size();
        int i;
        float[] fArr;
        for (int i2 = 0; i2 < size; i2++) {
            SolverVariable var = rowVariables.getVar(i2);
            float value = rowVariables.getValue(i2);
            rowRef.row = var;
            // For a variable already in the goal, the defined variable's strengths times the row
            // coefficient are added to it, and results under 1e-4 in magnitude snap to zero. For
            // example, -1 plus 2 × 0.5 gives 0; if all nine slots end at zero, the variable leaves
            // the goal.
            if (var.inGoal) {
                i = 1;
                for (int i3 = 0; i3 < 9; i3++) {
                    var = rowRef.row;
                    fArr = var.values;
                    float f = fArr[i3] + (solverVariable.values[i3] * value);
                    fArr[i3] = f;
                    if (Math.abs(f) < 1.0E-4f) {
                        rowRef.row.values[i3] = 0.0f;
                    } else {
                        i = 0;
                    }
                }
                if (i != 0) {
                    removeFromGoal(rowRef.row);
                }
                i = 0;
            } else {
                // For a variable not yet in the goal, its strengths are overwritten with the
                // defined variable's strengths times the coefficient, and it is then added to the
                // goal.
                for (int i4 = 0; i4 < 9; i4++) {
                    float f2 = solverVariable.values[i4];
                    if (f2 != 0.0f) {
                        float f3 = f2 * value;
                        if (Math.abs(f3) < 1.0E-4f) {
                            f3 = 0.0f;
                        }
                        rowRef.row.values[i4] = f3;
                    } else {
                        var.values[i4] = 0.0f;
                    }
                }
                i = 1;
            }
            if (i != 0) {
                addToGoal(var);
            }
            // The constant is added once for each entry of the row, inside the loop.
            this.constant += arrayRow.constant * value;
        }
        // The substituted variable itself is removed, since its expression now stands in its
        // place.
        removeFromGoal(solverVariable);
    }

    @Override
    public final String toString() {
        SolverVariable variable;
        String str2 = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < size; i++) {
            variable = rows[i];
            rowRef.row = variable;
            str2 = str2 + rowRef + " ";
        }
        return str2;
    }

    public PriorityGoalRow(Cache cache) {
        super(cache);
        // Both arrays start at 128 slots and grow through addToGoal.
        rows = new SolverVariable[128];
        sortBuffer = new SolverVariable[128];
        size = 0;
        rowRef = new RowRef();
    }
}
