package ads

typealias AdType = app.ads.AdPlacement
