package promo

/** A promo card: [onClick] runs when the card is tapped. */
class PromoCardModel(val onClick: () -> Unit)
