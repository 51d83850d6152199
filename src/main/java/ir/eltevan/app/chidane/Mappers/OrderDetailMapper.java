/*
 * Builds an OrderDetail from a composite JSON object by handing each section to its own mapper:
 * the delivery, order, payment and shop objects, plus the products array. The mappers come in
 * through the constructor, and any mapper whose section appears in the input must be non-null.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailMapper extends BaseMapper<OrderDetail> {
    private CustomerOrderMapper orderMapper;
    private OrderProductMapper productMapper;
    private DeliveryMapper deliveryMapper;
    private PaymentMapper paymentMapper;
    private OrderShopMapper shopMapper;

    public OrderDetailMapper(CustomerOrderMapper orderMapper, OrderProductMapper productMapper, DeliveryMapper deliveryMapper, PaymentMapper paymentMapper, OrderShopMapper shopMapper) {
        this.orderMapper = orderMapper;
        this.productMapper = productMapper;
        this.deliveryMapper = deliveryMapper;
        this.paymentMapper = paymentMapper;
        this.shopMapper = shopMapper;
    }

    @Override
    public OrderDetail map(JSONObject obj) throws JSONException {
        OrderDetail od = new OrderDetail();

        // isNull is true for an absent key as well as for a JSON null. So a missing section leaves
        // its setter uncalled, and OrderDetail keeps its default for that part.
        if(!obj.isNull("delivery")) {
            od.setDelivery(deliveryMapper.map(obj.getJSONObject("delivery")));
        }
        if(!obj.isNull("order")) {
            od.setOrder(orderMapper.map(obj.getJSONObject("order")));
        }
        if(!obj.isNull("payment")) {
            od.setPayment(paymentMapper.map(obj.getJSONObject("payment")));
        }
        if(obj.has("shop") && !obj.isNull("shop")) {
            od.setShop(shopMapper.map(obj.getJSONObject("shop")));
        }
        if(!obj.isNull("products")) {
            od.setProducts(productMapper.mapAll(obj.getJSONArray("products")));
        }

        return od;
    }
}
