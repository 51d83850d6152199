/*
 * Creates every mapper the app uses. Each static method builds and returns a new instance, with no
 * caching and no state shared between calls. Mappers that depend on other mappers receive them
 * through their constructors, built by calling the sibling methods here. A composite mapper
 * therefore always gets its own fresh children. Mappers can also call back into this class, as
 * WalletMapper does for customer info.
 */
package ir.eltevan.app.chidane.Mappers.factory;

import ir.eltevan.app.chidane.Mappers.AttrMapper;
import ir.eltevan.app.chidane.Mappers.BrandMapper;
import ir.eltevan.app.chidane.Mappers.CustomerInfoMapper;
import ir.eltevan.app.chidane.Mappers.CustomerOrderMapper;
import ir.eltevan.app.chidane.Mappers.CustomerRequestMapper;
import ir.eltevan.app.chidane.Mappers.DeliveryMapper;
import ir.eltevan.app.chidane.Mappers.DepotMapper;
import ir.eltevan.app.chidane.Mappers.OrderDetailMapper;
import ir.eltevan.app.chidane.Mappers.OrderMapper;
import ir.eltevan.app.chidane.Mappers.OrderProductMapper;
import ir.eltevan.app.chidane.Mappers.OrderProfitMapper;
import ir.eltevan.app.chidane.Mappers.OrderSettingMapper;
import ir.eltevan.app.chidane.Mappers.OrderShopMapper;
import ir.eltevan.app.chidane.Mappers.PaymentMapper;
import ir.eltevan.app.chidane.Mappers.ProductAttrMappers;
import ir.eltevan.app.chidane.Mappers.ProductCommentMapper;
import ir.eltevan.app.chidane.Mappers.ProductDetailMapper;
import ir.eltevan.app.chidane.Mappers.ProductGalleryMapper;
import ir.eltevan.app.chidane.Mappers.ProductMapper;
import ir.eltevan.app.chidane.Mappers.RatingMapper;
import ir.eltevan.app.chidane.Mappers.SectionMapper;
import ir.eltevan.app.chidane.Mappers.ShopMapper;
import ir.eltevan.app.chidane.Mappers.SpecificationMapper;
import ir.eltevan.app.chidane.Mappers.ThumbMapper;
import ir.eltevan.app.chidane.Mappers.TicketMapper;
import ir.eltevan.app.chidane.Mappers.TicketResponseMapper;
import ir.eltevan.app.chidane.Mappers.TrivialProductMapper;
import ir.eltevan.app.chidane.Mappers.WalletMapper;

public class MapperFactory {

    // Products
    public static ProductMapper product() {
        // A new object on every call; two calls never return the same instance.
        return new ProductMapper();
    }

    public static BrandMapper brand() {
        return new BrandMapper();
    }

    public static ProductDetailMapper productDetail() {
        // Product detail parsing is composed from the plain product and brand mappers, passed in
        // that order.
        return new ProductDetailMapper(product(), brand());
    }

    public static ProductGalleryMapper productGallery() {
        return new ProductGalleryMapper();
    }

    public static SpecificationMapper productSpecs() {
        return new SpecificationMapper();
    }

    public static ProductCommentMapper productComment() {
        return new ProductCommentMapper();
    }

    public static ShopMapper shop() {
        // The shop mapper gets its own brand mapper at construction.
        return new ShopMapper(brand());
    }

    public static OrderSettingMapper OrderSetting() {
        return new OrderSettingMapper();
    }

    public static RatingMapper ratingMapper() {
        return new RatingMapper();
    }

    public static OrderMapper orderMapper() {
        return new OrderMapper();
    }

    public static OrderProfitMapper ordersWithProfit() {
        // Wraps a fresh order mapper, so order parsing inside profit results matches what
        // orderMapper() produces.
        return new OrderProfitMapper(orderMapper());
    }

    public static DepotMapper depot() {
        return new DepotMapper();
    }

    public static ProductAttrMappers productAttrs() {
        // shop() builds its own brand mapper, so one call here allocates four mappers: attributes,
        // depot, shop and brand.
        return new ProductAttrMappers(depot(), shop());
    }

    public static ThumbMapper thumb() {
        return new ThumbMapper();
    }

    public static TrivialProductMapper getTrivialProductMapper() {
        return new TrivialProductMapper();
    }

    public static DeliveryMapper deliveryMapper() {
        return new DeliveryMapper();
    }

    public static OrderShopMapper orderShopMapper() {
        return new OrderShopMapper();
    }

    public static CustomerOrderMapper customerOrderMapper() {
        return new CustomerOrderMapper();
    }

    public static OrderProductMapper orderProductMapper() {
        return new OrderProductMapper();
    }

    public static PaymentMapper paymentMapper() {
        return new PaymentMapper();
    }

    public static OrderDetailMapper orderDetailMapper() {
        // One call allocates six objects: the detail mapper plus child mappers for the customer,
        // product, delivery, payment and shop parts of an order, in that constructor order.
        return new OrderDetailMapper(customerOrderMapper(), orderProductMapper(), deliveryMapper(), paymentMapper(), orderShopMapper());
    }

    public static TicketMapper ticketMapper() {
        return new TicketMapper();
    }

    public static TicketResponseMapper ticketResponseMapper() {
        return new TicketResponseMapper();
    }

    public static SectionMapper sectionMapper() {
        return new SectionMapper();
    }

    public static WalletMapper walletMapper() {
        // WalletMapper declares no fields, so separate instances behave the same.
        return new WalletMapper();
    }

    public static CustomerInfoMapper customerInfoMapper() {
        // Also reached from WalletMapper.map to parse the OriginInfo object.
        return new CustomerInfoMapper();
    }

    public static AttrMapper attrMapper() {
        return new AttrMapper();
    }

    public static CustomerRequestMapper getRequestMapper() {
        return new CustomerRequestMapper();
    }
}
