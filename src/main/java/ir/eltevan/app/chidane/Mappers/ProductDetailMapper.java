/*
 * Builds a ProductDetail from a wrapper object that holds the product under "p", an optional
 * "brand" and like data. The product and the brand are handed to the mappers given at
 * construction. Lists are not supported: mapAll always throws.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.ProductDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailMapper extends BaseMapper<ProductDetail> {

    private final ProductMapper productMapper;
    private final BrandMapper brandMapper;

    public ProductDetailMapper(ProductMapper productMapper,
                               BrandMapper brandMapper) {
        this.productMapper = productMapper;
        this.brandMapper = brandMapper;
    }

    @Override
    public ArrayList<ProductDetail> mapAll(JSONArray arr)
            throws JSONException {
        throw new JSONException("not implemented");
    }

    @Override
    public ProductDetail map(JSONObject obj)
            throws JSONException {
        if (obj == null) throw new JSONException("JSONObject is null");
        ProductDetail detail = new ProductDetail();
        // The product object is required; getJSONObject throws JSONException when "p" is missing.
        JSONObject productj = obj.getJSONObject("p");
        // isNull is true both for an absent key and for an explicit JSON null, so a detail without
        // a brand leaves brand unset.
        if (!obj.isNull("brand")) {
            JSONObject brandj = obj.getJSONObject("brand");
            if (brandj != null)
                detail.brand = brandMapper.map(brandj);
        }
        detail.product = productMapper.map(productj);
        // liked defaults to false and likes to 0 when absent.
        detail.liked = obj.optBoolean("liked");
        detail.likes = obj.optInt("likes");
        return detail;
    }
}
