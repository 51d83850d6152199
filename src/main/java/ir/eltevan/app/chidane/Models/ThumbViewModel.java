/*
 * Carries a product's like and dislike state. No constructor sets the likes and dislikes counts,
 * so they start at 0, and the two-argument constructor leaves productId at 0.
 */
package ir.eltevan.app.chidane.Models;

public class ThumbViewModel {
    public long productId;
    public boolean liked, disliked;
    public int likes, dislikes;
    public ThumbViewModel(long productId, boolean liked, boolean disliked) {
        this.productId = productId;
        this.liked = liked;
        this.disliked = disliked;
    }
    public ThumbViewModel(boolean liked, boolean disliked) {
        this.liked = liked;
        this.disliked = disliked;
    }

    public ThumbViewModel() {
    }
}
