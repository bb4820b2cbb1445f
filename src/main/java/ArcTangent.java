public class ArcTangent {

    /**
     * Rational approximation of atan, applied only to arguments the reducer keeps near zero.
     */
    private static double atanSeries(double a)
    {
        double t = a*a;
        double p = (((16.15364129822302*t+268.42548195503974)*t+1153.029351540485)*t+1780.406316433197)*t+896.7859740366387;
        double q = ((((t+58.95697050844462)*t+536.2653740312153)*t+1666.7838148816338)*t+2079.33497444541)*t+896.7859740366387;
        return (p/q)*a;
    }

    /**
     * Splits at tan(pi/8) and tan(3pi/8) so the series always gets a small argument. Example: a=1
     * takes the middle branch, (1-1)/(1+1)=0, so the result is pi/4.
     */
    private static double atanReduce(double a)
    {
        final double tan3pi8 = 2.414213562373095;
        final double tanpi8 = 0.41421356237309503;
        if (a < tanpi8) return atanSeries(a);
        // Uses atan(a) = pi/2 - atan(1/a).
        if (a > tan3pi8) return Math.PI/2 - atanSeries(1.0/a);
        else return Math.PI/4 + atanSeries((a-1)/(1+a));
    }

    /**
     * Returns the arc tangent of an angle, in the range of -pi/2 through pi/2.
     *
     * Special cases:
     * If the argument is NaN, then the result is NaN.
     * If the argument is positive zero, then the result is positive zero.
     * If the argument is negative zero, then the result is negative zero.
     *
     * @param a the double to get arc tangent.
     *
     * @return the arc tangent of the argument.
     */
    public static double atan(double a)
    {
        // A NaN input fails every comparison and comes back as NaN. A negative zero is negated
        // twice, which keeps its sign.
        if (a > 0) return atanReduce(a);
        else return -atanReduce(-a);
    }
}
