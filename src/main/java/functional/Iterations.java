package functional;

import java.io.IOException;

public abstract class Iterations {
    // Applies the function up to n times; the combiner turns each input and result into the next input, null stops early.
    public static Object iterate(int n, Object input, ThrowingFunction function,Combiner combiner) throws IOException {
        // n of zero or less still applies the function once and skips the combiner.
        if (n < 1) return function.apply(input);
        Object result;
        // With n = 3, apply runs at most three times.
        do {
            result = function.apply(input);
            input = combiner.combine(input,result);
            if (input == null)
                break;
        }while ((--n)>=1);
        // Returns the last function result, not the combined value.
        return result;
    }
}
