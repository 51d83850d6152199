/*
 * Pairs a star value with a voter count; the no-arg constructor leaves both 0.
 */
package ir.eltevan.app.chidane.Models;

public class Rating {
    public Rating(double stars, int voters) {
        this.stars = stars;
        this.voters = voters;
    }

    public Rating() {

    }

    public double stars;
    public int voters;
}
